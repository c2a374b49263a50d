/*
 * Converts AccountData and its profile list between JSON and Kotlin objects. The outer adapter
 * reads ownerGuid and profiles and hands each profile to the nested adapter. The nested adapter
 * reads __typename, rewinds the reader and passes the same object to logVx.TimeoutErrorAdapter for
 * the remaining fields. Writing follows the same order, so output keys appear as ownerGuid, then
 * profiles.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

// Response adapters for AccountData and its profiles.
class NetworkErrorAdapters {
  object NetworkErrorAdapter : Adapter<AccountData> {
    private val RESPONSE_NAMES: List<String> = listOf("ownerGuid", "profiles")
    /**
     * Reads keys until selectName returns anything other than 0 or 1; if either field never
     * appeared, the !! below throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountData {
      var ownerGuid: String? = null
      var profiles: List<AccountData.Profile>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ownerGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each profile object so that its adapter can rewind it, and list()
          // applies this to every array element.
          1 -> profiles = AuthFailureErrorAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AccountData(
        ownerGuid!!,
        profiles!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AccountData,
    ) {
      writer.name("ownerGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.ownerGuid)
      writer.name("profiles")
      AuthFailureErrorAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.profiles)
    }
  }

  object AuthFailureErrorAdapter : Adapter<AccountData.Profile> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AccountData.Profile {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      check(__typename != null) { "__typename was not found" }
      // Rewinding the buffered object lets the delegated adapter read every key from the start,
      // including the __typename already consumed above.
      reader.rewind()
      val localizedStringFields =
          logVx.TimeoutErrorAdapter.fromJson(reader,
          customScalarAdapters)
      return AccountData.Profile(
        __typename,
        localizedStringFields
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AccountData.Profile,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The delegated fields are written into the same JSON object directly after __typename,
      // without a key of their own.
      logVx.TimeoutErrorAdapter.toJson(writer, customScalarAdapters, value.profileFields)
    }
  }
}
