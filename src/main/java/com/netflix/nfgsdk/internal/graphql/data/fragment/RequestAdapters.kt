/*
 * Converts Request values to and from JSON through Apollo's Adapter interface. It reads and writes
 * only the __typename and value fields, inside an object the caller has already opened and closes
 * afterwards.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object RequestAdapters {
  public object RequestAdapter : Adapter<Request> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "value")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Request {
      var __typename: String? = null
      var value: String? = null

      // selectName gives the index of the next field name within RESPONSE_NAMES, so 0 reads
      // __typename and 1 reads value; any other result ends the loop, and a repeated field
      // overwrites the earlier read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If __typename never arrived, the !! throws a NullPointerException, while a missing value
      // simply stays null.
      return Request(
        __typename = __typename!!,
        value = value
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Request,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
