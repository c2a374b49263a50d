/*
 * Writes a ServerError as the fields slotName, a required string, and snapShotId, which comes out
 * as JSON null when absent; reading is refused with an IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.ServerError

object SlotAdapter : Adapter<ServerError> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ServerError {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Only names and values are emitted, into an object the caller has already opened on the
     * writer.
     */
    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ServerError) {
        writer.name("slotName")
        StringAdapter.toJson(writer, adapters, value.slotName)
        writer.name("snapShotId")
        NullableStringAdapter.toJson(writer, adapters, value.snapShotId)
    }
}
