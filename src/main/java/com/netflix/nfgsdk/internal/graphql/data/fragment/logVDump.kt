/*
 * Converts a PublicUser object graph to and from GraphQL JSON using three Apollo adapters.
 * LogDAdapter reads and writes the top level (id, publicIdentity) and hands the nested identity
 * object to LogDValuesAdapter, which in turn hands the handle object to AuthFailureErrorAdapter.
 * Each nested call is wrapped in obj(), which enters and leaves that JSON object, and in
 * nullable(), so a JSON null becomes a null property. The adapters keep no state beyond constant
 * field lists.
 */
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
     * Reads and writes the fields of PublicUser.PublicIdentity only; callers wrap it with obj(), which opens and
     * closes the surrounding JSON object.
     */
    object LogDValuesAdapter : Adapter<PublicUser.PublicIdentity> {
        /**
         * The position of each name is the index that selectName returns, so this order must match
         * the when branches in read; reordering one without the other would store values in the
         * wrong fields.
         */
        private val FIELD_NAMES = listOf(
            "__typename",
            "handle"
        )
    
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.PublicIdentity {
            var typename: String? = null
            
            var handle: PublicUser.Handle? = null
            // The loop keeps reading while selectName returns 0 or 1, and stops at the first other
            // result.
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> handle = AuthFailureErrorAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            
            // A response without __typename leaves typename null, so the !! throws; a missing
            // handle stays null.
            return PublicUser.PublicIdentity(__typename = typename!!, handle = handle)
        }
    
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.PublicIdentity) {
            
            // Fields are written in a fixed order, and a null handle is written as JSON null by
            // the nullable() wrapper.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            
            writer.name("handle")
            AuthFailureErrorAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
        }
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.PublicIdentity {
            return read(reader, customScalarAdapters)
        }
    
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.PublicIdentity) {
            write(writer, customScalarAdapters, value)
        }
    }
    object AuthFailureErrorAdapter : Adapter<PublicUser.Handle> {
        private val FIELD_NAMES = listOf(
            "fullHandle"
        )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.Handle {
            return read(reader, customScalarAdapters)
        }
    
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.Handle) {
            write(writer, customScalarAdapters, value)
        }
    
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser.Handle {
            // Both an absent fullHandle and an explicit JSON null give a null fullHandle here,
            // because NullableStringAdapter accepts null.
            var fullHandle: String? = null
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            
            return PublicUser.Handle(fullHandle = fullHandle)
        }
    
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser.Handle) {
            
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }
    object LogDAdapter : Adapter<PublicUser> {
        private val FIELD_NAMES = listOf(
            "id",
            "publicIdentity"
        )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser {
            return read(reader, customScalarAdapters)
        }
    
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser) {
            write(writer, customScalarAdapters, value)
        }
    
        /**
         * Both fields start as null, so the result depends on which names the reader actually
         * meets.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicUser {
            var id: String? = null
            var publicIdentity: PublicUser.PublicIdentity? = null
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The same obj().nullable() chain as for handle: the nested identity object is
                    // read by LogDValuesAdapter, or becomes null.
                    1 -> publicIdentity = LogDValuesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            
            // If id never appears, it stays null and the !! throws, so every PublicUser built here
            // has a non-null id.
            return PublicUser(id = id!!, publicIdentity = publicIdentity)
        }
    
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicUser) {
            
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            
            writer.name("publicIdentity")
            // Writing mirrors read: id first, then publicIdentity through the same wrapped
            // adapter, so output produced here can be read back by read.
            LogDValuesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.publicIdentity)
        }
    }
}
