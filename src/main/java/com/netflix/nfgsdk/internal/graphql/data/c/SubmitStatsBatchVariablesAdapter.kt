/*
 * Serializes the variables of SubmitStatsBatchMutation. toJson adds one "statsArray" entry to an
 * object the caller has already opened, and fromJson always throws because these variables are
 * only ever written.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.e.StatAdapter
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation

object SubmitStatsBatchVariablesAdapter : Adapter<SubmitStatsBatchMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitStatsBatchMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SubmitStatsBatchMutation) {
    writer.name("statsArray")
    // Each element goes through StatAdapter wrapped by obj(), so the value is written as a JSON
    // array of objects; no buffering is needed because nothing here rewinds.
    StatAdapter.obj().list().toJson(writer, customScalarAdapters, value.statsArray)
  }
}
