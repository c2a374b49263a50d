/*
 * Converts the Snapshot fragment to and from JSON. DownloadAdapter reads an object's id and
 * optional directDownload, and hands the nested directDownload object to Base64DataAdapter,
 * wrapped for object and null handling. Neither adapter opens or closes its own enclosing object;
 * the caller does that, while obj() does it for the nested one.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public class DownloadAdapters {
  public object DownloadAdapter : Adapter<Snapshot> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "directDownload")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot {
      var id: String? = null
      var directDownload: Snapshot.DirectDownload? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() adds the braces around the nested object, and nullable() turns a JSON null into
          // a null directDownload instead of failing.
          1 -> directDownload = Base64DataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fields may arrive in any order because the loop fills them by name; a missing id throws
      // NullPointerException through !!.
      return Snapshot(
        id = id!!,
        directDownload = directDownload
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Snapshot,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("directDownload")
      Base64DataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.directDownload)
    }
  }

  public object Base64DataAdapter : Adapter<Snapshot.DirectDownload> {
    private val RESPONSE_NAMES: List<String> = listOf("base64Data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Snapshot.DirectDownload {
      var base64Data: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> base64Data = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // base64Data is kept as the raw string with no decoding here, and a missing field fails with
      // NullPointerException.
      return Snapshot.DirectDownload(
        base64Data = base64Data!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Snapshot.DirectDownload,
    ) {
      writer.name("base64Data")
      StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
    }
  }
}
