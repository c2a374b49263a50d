/*
 * Converts the SDK config query response between JSON and its data objects. The outer adapter
 * handles the `ngpSdkConfig` field and hands the nested object to the inner adapter, which handles
 * `isFilipinoSupportDisabled`. Each adapter's `fromJson` and `toJson` forward to a named helper.
 * Each adapter has a private constructor and is used through the single instance in its companion
 * object.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.NgpSdkConfig as NgpSdkConfig
import com.netflix.nfgsdk.internal.graphql.data.NgpSdkConfigQuery.Data as SdkConfigData

/**
 * Response adapters for the SDK config:
 *
 *   ngpSdkConfig {
 *     isFilipinoSupportDisabled
 *   }
 */
class ExtLogger {

  /** Adapter for the `ngpSdkConfig` response field. */
  class values private constructor() : Adapter<SdkConfigData> {

    fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SdkConfigData) {
      writer.name("ngpSdkConfig")
      // `obj()` writes the value as a nested JSON object through the inner adapter's shared
      // instance, without buffering, because that adapter never rewinds the reader.
      NetworkError.JSONException.obj().toJson(writer, customScalarAdapters, value.ngpSdkConfig)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SdkConfigData {
      return values(reader, customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SdkConfigData) {
      AuthFailureError(writer, customScalarAdapters, value)
    }

    fun values(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SdkConfigData {
      var ngpSdkConfig: NgpSdkConfig? = null
      _loop@ while (true) {
        // `selectName` returns the index of the current name in `RESPONSE_NAMES`, so 0 means
        // `ngpSdkConfig`; any other result ends the loop and reading stops.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ngpSdkConfig = NetworkError.JSONException.obj().fromJson(reader, customScalarAdapters)
          else -> break@_loop
        }
      }
      // The field is required: if it never appeared, `!!` throws a NullPointerException instead of
      // building data with a null config.
      return SdkConfigData(ngpSdkConfig!!)
    }

    companion object {
      @JvmField
      val valueOf = values()

      private val RESPONSE_NAMES = listOf("ngpSdkConfig")
    }
  }

  /** Adapter for the fields inside `ngpSdkConfig`. */
  class NetworkError private constructor() : Adapter<NgpSdkConfig> {

    fun AuthFailureError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpSdkConfig) {
      writer.name("isFilipinoSupportDisabled")
      // The nullable adapter writes JSON null when the flag is null, so the field is always
      // written.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFilipinoSupportDisabled)
    }

    fun JSONException(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSdkConfig {
      var isFilipinoSupportDisabled: Boolean? = null
      _loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isFilipinoSupportDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@_loop
        }
      }
      // A missing or null flag stays null and is passed through as it is, unlike the required
      // outer field.
      return NgpSdkConfig(isFilipinoSupportDisabled)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSdkConfig {
      return JSONException(reader, customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpSdkConfig) {
      AuthFailureError(writer, customScalarAdapters, value)
    }

    companion object {
      @JvmField
      val JSONException = NetworkError()

      private val RESPONSE_NAMES = listOf("isFilipinoSupportDisabled")
    }
  }
}
