/*
 * Converts an AggregatedStatOutcome to and from JSON, along with up to three parts that each apply
 * only to certain types. ValuesAdapter reads __typename first, then rewinds the reader. For each
 * part whose possible type matches __typename, it passes the same object to that part's nested
 * adapter; parts that don't match become null. Writing runs the other way: __typename first, then
 * every non-null part adds its own fields to the same open object. The nested adapters hold only
 * fixed name lists, so the reader's rewind is what lets one object feed several parts.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "UNUSED_VALUE")
class ValuesAdapters {
  object ValuesAdapter : Adapter<AggregatedStatOutcome> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): AggregatedStatOutcome {
      return readValue(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: AggregatedStatOutcome) {
      writeValue(writer, adapters, value)
    }

    /**
     * Writes names and values without opening or closing an object, so the caller must already
     * have begun one; for a success value the object gets __typename, statDefinitionName and
     * aggregatedStatValue in that order.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: AggregatedStatOutcome) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onNGPStat_StatValueSuccess
          != null) {
        ValueOfAdapter.writeValue(writer, customScalarAdapters, value.onNGPStat_StatValueSuccess)
      }

      if (value.onNGPStat_UnknownStatDefinitionError
          != null) {
        AuthFailureErrorAdapter.writeValue(writer, customScalarAdapters, value.onNGPStat_UnknownStatDefinitionError)
      }

      if (value.onNGPStat_StatValueNotFoundError
          != null) {
        NetworkErrorAdapter.writeValue(writer, customScalarAdapters, value.onNGPStat_StatValueNotFoundError)
      }

    }

    /**
     * Only __typename is wanted on this first pass; the loop below ends as soon as selectName
     * returns anything but 0.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStatOutcome {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing __typename fails here with an IllegalStateException, since every part is chosen
      // by it.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each fragment is read again from the start of the object
      reader.rewind()
      // Arguments are evaluated in order: success, unknown-definition error, then not-found error.
      // Each part is read only if evaluate finds __typename among that part's possible types; for
      // example, a __typename of NGPStat_StatValueNotFoundError leaves the first two null and
      // reads the third.
      val values = AggregatedStatOutcome(
        __typename,
        if (possibleTypes("NGPStat_StatValueSuccess").evaluate(customScalarAdapters.variables(), __typename)) ValueOfAdapter.readValue(reader,
                customScalarAdapters) else null,
        reader.rewind().let {
          // Rewinding runs whether or not this part matches, because the previous read may have
          // moved the reader past the object's fields.
          if (possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename))
            AuthFailureErrorAdapter.readValue(reader, customScalarAdapters)
          else null
        },
        reader.rewind().let {
          if (possibleTypes("NGPStat_StatValueNotFoundError").evaluate(customScalarAdapters.variables(), __typename))
            NetworkErrorAdapter.readValue(reader, customScalarAdapters)
          else null
        }
      )
      return values
    }
  }

  /**
   * Reads and writes the success part: a string name plus an aggregated value of any JSON shape,
   * handled by AnyAdapter.
   */
  object ValueOfAdapter : Adapter<AggregatedStatOutcome.OnNGPStat_StatValueSuccess> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_StatValueSuccess = readValue(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
        value: AggregatedStatOutcome.OnNGPStat_StatValueSuccess) {
      writeValue(writer, adapters, value)
    }

    /**
     * Adds its two fields to an object the caller has already opened, and leaves closing it to the
     * caller.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: AggregatedStatOutcome.OnNGPStat_StatValueSuccess) {
      writer.name("statDefinitionName")
      StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
      writer.name("aggregatedStatValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
    }

    /**
     * Positions in this list are the indexes matched by the when branches below.
     */
    private val FIELD_NAMES: List<String> = listOf("statDefinitionName", "aggregatedStatValue")

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_StatValueSuccess {
      var statDefinitionName: String? = null
      var aggregatedStatValue: Any? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> aggregatedStatValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If either field was absent from the object, the !! here throws instead of building a
      // partial value.
      return AggregatedStatOutcome.OnNGPStat_StatValueSuccess(
        statDefinitionName!!,
        aggregatedStatValue!!
      )
    }
  }

  /**
   * Holds only __typename for the NGPStat_UnknownStatDefinitionError case; its writeValue adds
   * that one field to the open object.
   */
  object AuthFailureErrorAdapter : Adapter<AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError = readValue(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
        value: AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError) {
      writeValue(writer, adapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // When reached from ValuesAdapter, __typename was already found on this same object, so this
      // !! matters mainly for direct callers given an object without it.
      return AggregatedStatOutcome.OnNGPStat_UnknownStatDefinitionError(
        __typename!!
      )
    }
  }

  /**
   * Same shape as AuthFailureErrorAdapter, but for the NGPStat_StatValueNotFoundError case: a
   * single __typename field.
   */
  object NetworkErrorAdapter : Adapter<AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError = readValue(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
        value: AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError) {
      writeValue(writer, adapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws on a missing __typename, just as the adapter above does.
      return AggregatedStatOutcome.OnNGPStat_StatValueNotFoundError(
        __typename!!
      )
    }
  }
}
