package com.netflix.nfgsdk.internal.graphql.data.a.e

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.Stat

object StatAdapter : Adapter<Stat> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Stat {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Stat) {
    writer.name("statDefinitionName")
    StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
    
    writer.name("statValue")
    AnyAdapter.toJson(writer, customScalarAdapters, value.statValue)
    
    writer.name("idempotentKey")
    StringAdapter.toJson(writer, customScalarAdapters, value.idempotentKey)
    
  }
}
