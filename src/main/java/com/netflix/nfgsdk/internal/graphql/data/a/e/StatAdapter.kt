/*
 * Writes an NGPStat_SubmitStatValueInput as a GraphQL input object with statDefinitionName,
 * statValue and idempotentKey, all three emitted every time. fromJson always throws, so this
 * adapter only serializes.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.NGPStat_SubmitStatValueInput

object StatAdapter : Adapter<NGPStat_SubmitStatValueInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NGPStat_SubmitStatValueInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NGPStat_SubmitStatValueInput) {
    writer.name("statDefinitionName")
    StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
    
    writer.name("statValue")
    // AnyAdapter writes statValue according to its runtime type, so the value can be a number,
    // string, list or map rather than one fixed scalar.
    AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
    
    writer.name("idempotentKey")
    StringAdapter.toJson(writer, customScalarAdapters, value.idempotentKey)
    
  }
}
