/*
 * Writes the single avatarDimension variable of RefreshAccountQuery by delegating to
 * ProfileAvatarDimensionAdapter, so the enum goes out as its rawValue string. fromJson always
 * throws IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery
import com.netflix.nfgsdk.internal.graphql.data.a.e.ProfileAvatarDimensionAdapter

object RefreshAccountQueryVariablesAdapter : Adapter<RefreshAccountQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccountQuery {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes only the key and value, so the caller must already have opened the variables object and
   * must close it.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: RefreshAccountQuery) {
    writer.name("avatarDimension")
    ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.avatarDimension)
  }
}
