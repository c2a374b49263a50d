/*
 * Reads and writes the account part of a RefreshAccountQuery response. AccountWrapperAdapter
 * handles the outer object, which holds a nullable account, and passes each account object to
 * LogDumpEntryAdapter. That adapter first scans for __typename, then rewinds and lets
 * NetworkErrorAdapters.NetworkErrorAdapter read the rest of the same object. Writing runs the same
 * path in reverse, emitting __typename before the fragment's fields.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.NetworkErrorAdapters
import com.netflix.nfgsdk.internal.graphql.data.RefreshAccountQuery

class LogDumpAdapters {
    object AccountWrapperAdapter : Adapter<RefreshAccountQuery.Data> {
        private val names = listOf("account")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): RefreshAccountQuery.Data {
            var account: RefreshAccountQuery.Account? = null

            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the account object so that LogDumpEntryAdapter can rewind
                    // it, and nullable() turns a JSON null into a null account; the loop ends once
                    // selectName returns anything other than 0.
                    0 -> account = LogDumpEntryAdapter.obj(true).nullable().fromJson(reader, adapters)
                    else -> break
                }
            }

            return RefreshAccountQuery.Data(
                account
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: RefreshAccountQuery.Data) {
            writer.name("account")
            LogDumpEntryAdapter.obj(true).nullable().toJson(writer, adapters, value.account)
        }
    }

    object LogDumpEntryAdapter : Adapter<RefreshAccountQuery.Account> {
        private val typeNameField = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): RefreshAccountQuery.Account {
            var typeName: String? = null
            
            while (true) {
                when (reader.selectName(typeNameField)) {
                    0 -> typeName = StringAdapter.fromJson(reader, adapters)
                    else -> break
                }
            }
            if (typeName == null) throw IllegalStateException("__typename was not found")

            // The fragment re-reads the same object from its start
            reader.rewind()
            val logDump = NetworkErrorAdapters.NetworkErrorAdapter.fromJson(reader, adapters)

            return RefreshAccountQuery.Account(
                typeName,
                logDump
            )
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: RefreshAccountQuery.Account) {
            writer.name("__typename")
            StringAdapter.toJson(writer, adapters, value.__typename)
            // No name is written before the fragment call, so whatever the fragment emits lands in
            // the same object as __typename.
            NetworkErrorAdapters.NetworkErrorAdapter.toJson(writer, adapters, value.accountFields)
        }
    }
}
