/*
 * Decodes and encodes the StatOutcome fragment, a result whose concrete shape is named by
 * __typename. StatOutcomeAdapter first reads __typename. Then, for each of the three possible
 * types, it rewinds the reader and, on a type match, passes the same JSON object to that type's
 * adapter; branches that don't match stay null. The three member adapters each read and write only
 * their own fields. Writing puts __typename first and then adds the fields of each non-null branch
 * into the same object.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public class StatOutcomeAdapters {
  public object StatOutcomeAdapter : Adapter<StatOutcome> {
    /**
     * The first pass looks only for __typename; the remaining fields are left for the branch
     * adapters after rewinding.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatOutcome {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fails with IllegalStateException and this message when the object has no __typename,
      // because no branch can be chosen without it.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // rewind takes the reader back to the start of the current object, so the branch adapter
      // sees every field, including those passed while searching for __typename.
      reader.rewind()
      val onNGPStat_SubmitStatValueSuccess = if(
        possibleTypes("NGPStat_SubmitStatValueSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
        SubmitStatValueSuccessAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // Each branch rewinds again because the branch before it may have consumed the object.
      reader.rewind()
      val onNGPStat_UnknownStatDefinitionError = if(
        possibleTypes("NGPStat_UnknownStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename)) {
        UnknownStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      reader.rewind()
      val onNGPStat_ArchivedStatDefinitionError = if(
        possibleTypes("NGPStat_ArchivedStatDefinitionError").evaluate(customScalarAdapters.variables(), __typename)) {
        ArchivedStatDefinitionErrorAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }

      // When a typename matches none of the three types, all branch fields are null and only
      // __typename is kept.
      return StatOutcome(
        __typename = __typename,
        onNGPStat_SubmitStatValueSuccess = onNGPStat_SubmitStatValueSuccess,
        onNGPStat_UnknownStatDefinitionError = onNGPStat_UnknownStatDefinitionError,
        onNGPStat_ArchivedStatDefinitionError = onNGPStat_ArchivedStatDefinitionError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatOutcome,
    ) {
      // The caller opens and closes the object, and branch fields follow __typename directly with
      // no nested object, matching how fromJson reads them from a single object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      value.onNGPStat_SubmitStatValueSuccess?.let { SubmitStatValueSuccessAdapter.toJson(writer, customScalarAdapters, it) }
      value.onNGPStat_UnknownStatDefinitionError?.let { UnknownStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onNGPStat_ArchivedStatDefinitionError?.let { ArchivedStatDefinitionErrorAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  public object SubmitStatValueSuccessAdapter : Adapter<StatOutcome.OnNGPStat_SubmitStatValueSuccess> {
    private val RESPONSE_NAMES: List<String> = listOf("statDefinitionName", "statValue",
        "aggregatedStatValue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatOutcome.OnNGPStat_SubmitStatValueSuccess {
      var statDefinitionName: String? = null
      var statValue: Any? = null
      var aggregatedStatValue: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter reads whatever JSON value is present, so stat values pass through untyped.
          1 -> statValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> aggregatedStatValue = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required: a missing one, or a JSON null for either value, throws
      // NullPointerException through !!.
      return StatOutcome.OnNGPStat_SubmitStatValueSuccess(
        statDefinitionName = statDefinitionName!!,
        statValue = statValue!!,
        aggregatedStatValue = aggregatedStatValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatOutcome.OnNGPStat_SubmitStatValueSuccess,
    ) {
      writer.name("statDefinitionName")
      StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)

      writer.name("statValue")
      // AnyAdapter writes the value back as whatever JSON kind it holds.
      AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)

      writer.name("aggregatedStatValue")
      AnyAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
    }
  }

  public object UnknownStatDefinitionErrorAdapter : Adapter<StatOutcome.OnNGPStat_UnknownStatDefinitionError> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatOutcome.OnNGPStat_UnknownStatDefinitionError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The type name is the only field carried here; a missing __typename throws
      // NullPointerException.
      return StatOutcome.OnNGPStat_UnknownStatDefinitionError(
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatOutcome.OnNGPStat_UnknownStatDefinitionError,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }

  public object ArchivedStatDefinitionErrorAdapter : Adapter<StatOutcome.OnNGPStat_ArchivedStatDefinitionError> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        StatOutcome.OnNGPStat_ArchivedStatDefinitionError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Built the same way as the unknown-definition error, with the type name as its only field.
      return StatOutcome.OnNGPStat_ArchivedStatDefinitionError(
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: StatOutcome.OnNGPStat_ArchivedStatDefinitionError,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
