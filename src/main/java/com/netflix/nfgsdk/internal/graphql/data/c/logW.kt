/*
 * Writes a logV value as the body of a JSON object with slotName, snapShotId, base64Data and crc,
 * and refuses to read one.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.logV

object logW : Adapter<logV> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): logV {
        // Every read throws IllegalStateException, so this adapter can only write.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: logV
    ) {
        return writeLogV(writer, customScalarAdapters, value)
    }

    fun writeLogV(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: logV
    ) {
        // The caller must have begun the object; all four keys are always written, in this order.
        writer.name("slotName")
        StringAdapter.toJson(writer, customScalarAdapters, value.slotName)

        writer.name("snapShotId")
        // For a null snapShotId or crc, NullableStringAdapter writes a JSON null rather than
        // leaving the key out, while slotName and base64Data go through StringAdapter.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.snapShotId)

        writer.name("base64Data")
        StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)

        writer.name("crc")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.crc)
    }
}
