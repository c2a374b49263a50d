package com.netflix.nfgsdk.internal.graphql.data.fragment.a

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.`Platform$PlatformImpl`
import com.netflix.nfgsdk.internal.graphql.data.a.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.graphql.data.a.error
import com.netflix.nfgsdk.internal.graphql.data.a.logVx

object PublicIdentity {
  /**
   * fullHandle has no notNull(), so it may be null even when handle is present.
   */
  private val fullHandleSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "fullHandle",
        type = logVx.NetworkError.JSONException(),
      ).build()
    )

  /**
   * __typename sits beside handle on publicIdentity.
   */
  private val handleSelections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "__typename",
        type = logVx.NetworkError.JSONException().notNull(),
      ).build(),
      CompiledField.Builder(
        name = "handle",
        type = `Platform$PlatformImpl`.AuthFailureError.values(),
      ).selections(
        selections = fullHandleSelections
      ).build()
    )

  /**
   * Only id is required. publicIdentity and its nested handle are nullable, so a response may end
   * at either level.
   */
  val selections: List<CompiledSelection> =
    listOf(
      CompiledField.Builder(
        name = "id",
        type = `Request$ResourceLocationType`.values.values().notNull(),
      ).build(),
      CompiledField.Builder(
        name = "publicIdentity",
        type = error.JSONException.AuthFailureError(),
      ).selections(
        selections = handleSelections
      ).build()
    )
}
