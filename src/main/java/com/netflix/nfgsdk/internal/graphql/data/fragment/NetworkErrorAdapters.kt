package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

// Response adapters for NetworkError and its profiles.
class NetworkErrorAdapters {
  object NetworkErrorAdapter : Adapter<NetworkError> {
    private val RESPONSE_NAMES: List<String> = listOf("ownerGuid", "profiles")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError {
      var ownerGuid: String? = null
      var profiles: List<NetworkError.AuthFailureError>? = null
      // The loop reads fields until selectName returns an index outside RESPONSE_NAMES.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ownerGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each profile object so its adapter can rewind and read it twice.
          1 -> profiles = AuthFailureErrorAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! operators throw if ownerGuid or profiles were missing or null.
      return NetworkError(
        ownerGuid!!,
        profiles!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: NetworkError,
    ) {
      writer.name("ownerGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
      writer.name("profiles")
      AuthFailureErrorAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.JSONException())
    }
  }

  object AuthFailureErrorAdapter : Adapter<NetworkError.AuthFailureError> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        NetworkError.AuthFailureError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      check(__typename != null) { "__typename was not found" }
      // Rewinds to the start of the object so the fragment adapter reads the same fields again,
      // including __typename.
      reader.rewind()
      val localizedStringFields =
          logVx.NoConnectionError.JSONException(reader,
          customScalarAdapters)
      return NetworkError.AuthFailureError(
        __typename,
        localizedStringFields
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: NetworkError.AuthFailureError,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
      // The fragment's fields are written into the same object right after __typename, not under a
      // nested key.
      logVx.NoConnectionError.valueOf(writer, customScalarAdapters, value.NetworkError())
    }
  }
}
