package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.logVDump

/**
 * Adapters for the account log dump response. The entry is buffered so that its fragment can be
 * read after rewind().
 */
class LogDumpAdapters {
    object AccountWrapperAdapter : Adapter<logVDump.values> {
        private val names = listOf("account")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): logVDump.values {
            var account: logVDump.valueOf? = null

            // If "account" is absent or JSON null, the result holds null.
            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the object because LogDumpEntryAdapter calls rewind().
                    0 -> account = LogDumpEntryAdapter.obj(true).nullable().fromJson(reader, adapters)
                    else -> break
                }
            }

            return logVDump.values(
                account
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: logVDump.values) {
            writer.name("account")
            LogDumpEntryAdapter.obj(true).nullable().toJson(writer, adapters, value.AuthFailureError())
        }
    }

    object LogDumpEntryAdapter : Adapter<logVDump.valueOf> {
        private val typeNameField = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): logVDump.valueOf {
            var typeName: String? = null
            
            while (true) {
                when (reader.selectName(typeNameField)) {
                    0 -> typeName = StringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }
            // __typename is required here even though the fragment reads the same object again.
            if (typeName == null) throw IllegalStateException("__typename was not found")

            // The fragment re-reads the same object from its start
            reader.rewind()
            // Reads the fragment's fields from the start of the buffered object.
            val logDump = AuthFailureError.AuthFailureError_2.AuthFailureError_3.NetworkError(reader, adapters)

            return logVDump.valueOf(
                typeName,
                logDump
            )
        }

        /**
         * Writes __typename and then the fragment's fields into the same object, so the output has
         * the shape fromJson reads.
         */
        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: logVDump.valueOf) {
            writer.name("__typename")
            StringAdapter.toJson(writer, adapters, value.AuthFailureError())
            AuthFailureError.AuthFailureError_2.AuthFailureError_3.JSONException(writer, adapters, value.JSONException())
        }
    }
}
