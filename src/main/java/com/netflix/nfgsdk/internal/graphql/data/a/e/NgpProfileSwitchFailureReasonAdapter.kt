/*
 * Converts NgpProfileSwitchFailureReason to and from a plain JSON string. fromJson maps the string
 * read through the companion's valueOf, and toJson writes the value's rawValue.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason

object NgpProfileSwitchFailureReasonAdapter : Adapter<NgpProfileSwitchFailureReason> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProfileSwitchFailureReason {
    // A JSON null throws NullPointerException at the !! before the lookup runs.
    val rawValue = reader.nextString()!!
    return NgpProfileSwitchFailureReason.Companion.valueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NgpProfileSwitchFailureReason) {
    writer.value(value.rawValue)
  }
}
