/*
 * Reads and writes the JSON response of the upiSetHandle mutation, with one adapter object for
 * each nesting level. DataAdapter passes the outcome to OutcomeAdapter, which reads __typename,
 * then rewinds before each of four type tests, so the matching branch can reread the same buffered
 * object. The success branch reads the handle through SuccessAdapter and HandleAdapter. The three
 * error branches all share AlertFieldAdapter, which returns the bare Alert?; OutcomeAdapter wraps
 * it in the error type that matched. AlertAdapter then applies the shared alertFields fragment
 * adapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.UpiSetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter

/**
 * Response adapters of upiSetHandle, one object per level of the response.
 */
class UpiSetHandleAdapters {
  /**
   * Top-level adapter. Its only field may be absent or JSON null, and in both cases Data holds
   * null.
   */
  object DataAdapter : Adapter<UpiSetHandleMutation.Data> {
    private val RESPONSE_NAMES = listOf("upiSetHandle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.Data {
      var upiSetHandle: UpiSetHandleMutation.UpiSetHandle? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the outcome object, because OutcomeAdapter rewinds it up to four
          // times.
          0 -> upiSetHandle = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpiSetHandleMutation.Data(upiSetHandle)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.Data) {
      writer.name("upiSetHandle")
      OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.upiSetHandle)
    }
  }

  /**
   * Each branch is filled only when __typename matches its type, so for a single __typename at
   * most one of the four is non-null.
   */
  object OutcomeAdapter : Adapter<UpiSetHandleMutation.UpiSetHandle> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.UpiSetHandle {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws here, because none of the branches can be chosen without it.
      check(__typename != null) { "__typename was not found" }

      // Every rewind returns to the start of the buffered object, so each branch reads it whole,
      // whatever the previous branch consumed.
      reader.rewind()
      val onUPISetHandleSuccess = if (possibleTypes("UPISetHandleSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
        SuccessAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
      reader.rewind()
      val onUPIHandleModerationError = if (possibleTypes("UPIHandleModerationError").evaluate(customScalarAdapters.variables(), __typename)) {
        // Once the type matches, the wrapper is built even when "alert" is missing or null. A
        // non-null branch with a null alert still records which error occurred.
        UpiSetHandleMutation.OnUPIHandleModerationError(AlertFieldAdapter.fromJson(reader, customScalarAdapters))
      } else {
        null
      }
      reader.rewind()
      val onUPIHandleUnavailableError = if (possibleTypes("UPIHandleUnavailableError").evaluate(customScalarAdapters.variables(), __typename)) {
        UpiSetHandleMutation.OnUPIHandleUnavailableError(AlertFieldAdapter.fromJson(reader, customScalarAdapters))
      } else {
        null
      }
      reader.rewind()
      // Example: with __typename "UPIHandleValidationError", the first three tests are false and
      // give null, and only this branch reads "alert".
      val onUPIHandleValidationError = if (possibleTypes("UPIHandleValidationError").evaluate(customScalarAdapters.variables(), __typename)) {
        UpiSetHandleMutation.OnUPIHandleValidationError(AlertFieldAdapter.fromJson(reader, customScalarAdapters))
      } else {
        null
      }
      return UpiSetHandleMutation.UpiSetHandle(__typename, onUPISetHandleSuccess, onUPIHandleModerationError,
          onUPIHandleUnavailableError, onUPIHandleValidationError)
    }

    /**
     * Branch fields are written flat after __typename. Each non-null error branch writes a single
     * "alert" entry through AlertFieldAdapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.UpiSetHandle) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      value.onUPISetHandleSuccess?.let { SuccessAdapter.toJson(writer, customScalarAdapters, it) }
      value.onUPIHandleModerationError?.let { AlertFieldAdapter.toJson(writer, customScalarAdapters, it.alert) }
      value.onUPIHandleUnavailableError?.let { AlertFieldAdapter.toJson(writer, customScalarAdapters, it.alert) }
      value.onUPIHandleValidationError?.let { AlertFieldAdapter.toJson(writer, customScalarAdapters, it.alert) }
    }
  }

  /**
   * Success branch. It reads from the start of the outcome object and passes over __typename as an
   * unmatched name.
   */
  object SuccessAdapter : Adapter<UpiSetHandleMutation.OnUPISetHandleSuccess> {
    private val RESPONSE_NAMES = listOf("handle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.OnUPISetHandleSuccess {
      var handle: UpiSetHandleMutation.Handle? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() without buffering is enough here, because HandleAdapter never rewinds.
          0 -> handle = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpiSetHandleMutation.OnUPISetHandleSuccess(handle)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.OnUPISetHandleSuccess) {
      writer.name("handle")
      HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
    }
  }

  /**
   * fullHandle goes through NullableStringAdapter, so both a JSON null and a missing field give a
   * Handle whose fullHandle is null.
   */
  object HandleAdapter : Adapter<UpiSetHandleMutation.Handle> {
    private val RESPONSE_NAMES = listOf("fullHandle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.Handle {
      var fullHandle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpiSetHandleMutation.Handle(fullHandle)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.Handle) {
      writer.name("fullHandle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
    }
  }

  /**
   * The "alert" field that each of the three error types carries.
   */
  object AlertFieldAdapter : Adapter<UpiSetHandleMutation.Alert?> {
    /**
     * Only "alert" is matched. The when maps index 0 to it.
     */
    private val RESPONSE_NAMES = listOf("alert")

    /**
     * Unlike the other adapters, this one returns the field value itself instead of a wrapping
     * object, so each error type adds its own wrapper.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.Alert? {
      var alert: UpiSetHandleMutation.Alert? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return alert
    }

    /**
     * A null value writes "alert": null, because nullable() handles the null before AlertAdapter
     * is called.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.Alert?) {
      writer.name("alert")
      AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value)
    }
  }

  object AlertAdapter : Adapter<UpiSetHandleMutation.Alert> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.Alert {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Missing __typename throws before the alertFields fragment is read.
      check(__typename != null) { "__typename was not found" }

      reader.rewind()
      // The fragment adapter reads the rewound object from its start, so the alert fields sit
      // beside __typename in the same JSON object.
      val alertFields = AlertFieldsAdapter.AlertFieldsImpl.fromJson(reader, customScalarAdapters)
      return UpiSetHandleMutation.Alert(__typename, alertFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.Alert) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AlertFieldsAdapter.AlertFieldsImpl.toJson(writer, customScalarAdapters, value.alertFields)
    }
  }
}
