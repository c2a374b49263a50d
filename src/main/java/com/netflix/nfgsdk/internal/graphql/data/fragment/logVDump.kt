package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class logVDump {
    /**
     * Reads and writes the fields of logD.values only; callers wrap it with obj(), which opens and
     * closes the surrounding JSON object.
     */
    object LogDValuesAdapter : Adapter<logD.values> {
        private val FIELD_NAMES = listOf(
            "__typename",
            "handle"
        )
    
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): logD.values {
            var typename: String? = null
            
            var handle: logD.AuthFailureError? = null
            while (true) {
                // The branch numbers are positions in FIELD_NAMES, so reordering that list means
                // renumbering these cases. Fields may arrive in any order, and the loop ends when
                // selectName matches none of them.
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // A missing key and an explicit JSON null both leave handle as null.
                    1 -> handle = AuthFailureErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            
            // Throws NullPointerException if the object had no __typename.
            return logD.values(typename = typename!!, handle = handle)
        }
    
        /**
         * Writes names only, with no braces, so it must run inside an object the caller has
         * already opened.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: logD.values) {
            
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            
            writer.name("handle")
            AuthFailureErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): logD.values {
            return read(reader, customScalarAdapters)
        }
    
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: logD.values) {
            write(writer, customScalarAdapters, value)
        }
    }
    object AuthFailureErrorAdapter : Adapter<logD.AuthFailureError> {
        private val FIELD_NAMES = listOf(
            "fullHandle"
        )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): logD.AuthFailureError {
            return read(reader, customScalarAdapters)
        }
    
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: logD.AuthFailureError) {
            write(writer, customScalarAdapters, value)
        }
    
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): logD.AuthFailureError {
            var fullHandle: String? = null
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    // A missing key and an explicit JSON null both give a null fullHandle, so this
                    // read never fails for lack of a value.
                    0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            
            return logD.AuthFailureError(fullHandle = fullHandle)
        }
    
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: logD.AuthFailureError) {
            
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }
    object LogDAdapter : Adapter<logD> {
        private val FIELD_NAMES = listOf(
            "id",
            "publicIdentity"
        )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): logD {
            return read(reader, customScalarAdapters)
        }
    
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: logD) {
            write(writer, customScalarAdapters, value)
        }
    
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): logD {
            var id: String? = null
            var publicIdentity: logD.values? = null
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // A missing key and an explicit JSON null both leave publicIdentity as null.
                    1 -> publicIdentity = LogDValuesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            
            // Throws NullPointerException if the object had no id.
            return logD(id = id!!, publicIdentity = publicIdentity)
        }
    
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: logD) {
            
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            
            writer.name("publicIdentity")
            LogDValuesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
        }
    }
}
