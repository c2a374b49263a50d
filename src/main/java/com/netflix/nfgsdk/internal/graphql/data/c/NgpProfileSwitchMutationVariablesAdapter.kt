/*
 * Writes the two variables of NgpProfileSwitchMutation as string entries: profileGuid first, then
 * profileAccessPin. fromJson always throws IllegalStateException, so the adapter only writes.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation

object NgpProfileSwitchMutationVariablesAdapter : Adapter<NgpProfileSwitchMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProfileSwitchMutation {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * The keys must match $profileGuid and $profileAccessPin in the mutation's document. The pair is
   * written into an object that the caller opens and closes.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NgpProfileSwitchMutation) {
    writer.name("profileGuid")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileGuid)
    writer.name("profileAccessPin")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileAccessPin)
  }
}
