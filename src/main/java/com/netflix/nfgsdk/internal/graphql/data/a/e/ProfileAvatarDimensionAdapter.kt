/*
 * Converts ProfileAvatarDimension to and from its string form. fromJson maps the string through
 * fromRawValue, and toJson writes rawValue, as RefreshAccountQueryVariablesAdapter does for the
 * avatarDimension variable.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension

object ProfileAvatarDimensionAdapter : Adapter<ProfileAvatarDimension> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileAvatarDimension {
    // A JSON null fails at the !! with NullPointerException.
    val rawValue = reader.nextString()!!
    return ProfileAvatarDimension.fromRawValue(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ProfileAvatarDimension) {
    writer.value(value.rawValue)
  }
}
