package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.BooleanExpressions
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "UNUSED_VALUE")
class ValuesAdapters {
  /**
   * Adapter for values: a __typename plus up to three per-type parts, all read from the same JSON
   * object.
   */
  object ValuesAdapter : Adapter<values> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): values {
      return readValue(reader, adapters)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: values) {
      writeValue(writer, adapters, value)
    }

    /**
     * Writes __typename first, then only the non-null parts, all into the one object the caller
     * has opened, so their field names share one namespace.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: values) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
      if (value.AuthFailureError()
          != null) {
        ValueOfAdapter.writeValue(writer, customScalarAdapters, value.AuthFailureError())
      }

      if (value.valueOf()
          != null) {
        AuthFailureErrorAdapter.writeValue(writer, customScalarAdapters, value.valueOf())
      }

      if (value.values()
          != null) {
        NetworkErrorAdapter.writeValue(writer, customScalarAdapters, value.values())
      }

    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): values {
      var __typename: String? = null
      // The loop stops at the first name not in RESPONSE_NAMES or at the end of the object; the
      // other fields are left for the per-type readers.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No part can be chosen without a type name, so a missing __typename throws
      // IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each fragment is read again from the start of the object
      reader.rewind()
      // Each part is read only when __typename equals its single type name, otherwise it is null.
      // The three names differ, so at most one part is non-null. The readers run in argument
      // order, each after its own rewind.
      val values = com.netflix.nfgsdk.internal.graphql.data.fragment.values(
        __typename,
        if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("NGPStat_StatValueSuccess"),
                customScalarAdapters.variables(), __typename)) ValueOfAdapter.readValue(reader,
                customScalarAdapters) else null,
        reader.rewind().let {
          if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("NGPStat_UnknownStatDefinitionError"),
                  customScalarAdapters.variables(), __typename))
            AuthFailureErrorAdapter.readValue(reader, customScalarAdapters)
          else null
        },
        reader.rewind().let {
          if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("NGPStat_StatValueNotFoundError"),
                  customScalarAdapters.variables(), __typename))
            NetworkErrorAdapter.readValue(reader, customScalarAdapters)
          else null
        }
      )
      return values
    }
  }

  object ValueOfAdapter : Adapter<values.valueOf> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.fragment.values.valueOf = readValue(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.fragment.values.valueOf) {
      writeValue(writer, adapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.fragment.values.valueOf) {
      // Both fields are written every time, with no null check.
      writer.name("statDefinitionName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
      writer.name("aggregatedStatValue")
      Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
    }

    private val FIELD_NAMES: List<String> = listOf("statDefinitionName", "aggregatedStatValue")

    /**
     * Both fields are required. An absent field stays null, and the !! below throws
     * NullPointerException.
     */
    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.fragment.values.valueOf {
      var statDefinitionName: String? = null
      var aggregatedStatValue: Any? = null
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> statDefinitionName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter takes any JSON value, such as 42, "x" or a nested object, so the field is
          // kept as Any.
          1 -> aggregatedStatValue = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.fragment.values.valueOf(
        statDefinitionName!!,
        aggregatedStatValue!!
      )
    }
  }

  object AuthFailureErrorAdapter : Adapter<values.AuthFailureError> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError = readValue(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError) {
      writeValue(writer, adapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Only __typename is read here. If it is absent, the !! throws NullPointerException.
     */
    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError(
        __typename!!
      )
    }
  }

  object NetworkErrorAdapter : Adapter<values.NetworkError> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.fragment.values.NetworkError = readValue(reader, adapters)

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.fragment.values.NetworkError) {
      writeValue(writer, adapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: com.netflix.nfgsdk.internal.graphql.data.fragment.values.NetworkError) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Only __typename is read here. If it is absent, the !! throws NullPointerException.
     */
    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.netflix.nfgsdk.internal.graphql.data.fragment.values.NetworkError {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.netflix.nfgsdk.internal.graphql.data.fragment.values.NetworkError(
        __typename!!
      )
    }
  }
}
