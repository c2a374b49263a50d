package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.Optional

/**
 * The recaptchaResult input of ngpLogin. The JSON name of extraField is hidden in TokenRequestAdapter.
 */
data class TokenRequest(
  val token: Optional<String?>,
  val extraField: Optional<String?>,
  val durationMs: Optional<Int?>
)
