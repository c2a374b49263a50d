/*
 * Serializes the SSO login mutation input as one JSON object holding ssoToken, avatarDimension and
 * a nullable locale; it can be written but not read.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpSSOLoginMutation as SsoInput
import com.netflix.nfgsdk.internal.graphql.data.a.e.ProfileAvatarDimensionAdapter as AvatarDimensionAdapter

object SsoInputAdapter : Adapter<SsoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SsoInput {
    // Input values are only sent, never parsed from a response, so any read attempt fails with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SsoInput) {
    writer.name("ssoToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.ssoToken)

    writer.name("avatarDimension")
    AvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.avatarDimension)

    writer.name("locale")
    // A null locale is written as an explicit JSON null rather than left out.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.locale)
  }
}
