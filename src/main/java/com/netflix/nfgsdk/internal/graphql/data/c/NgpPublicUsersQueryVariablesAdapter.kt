/*
 * Writes the variables of NgpPublicUsersQuery as one entry, userIds, holding a JSON array of
 * strings. fromJson always throws IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery

object NgpPublicUsersQueryVariablesAdapter : Adapter<NgpPublicUsersQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpPublicUsersQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NgpPublicUsersQuery) {
    writer.name("userIds")
    // StringAdapter.list() writes an array with one string per id, and an empty list becomes [].
    // The elements are non-null strings.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.userIds)
  }
}
