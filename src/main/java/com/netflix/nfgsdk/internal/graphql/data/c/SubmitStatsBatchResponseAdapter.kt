/*
 * Converts the JSON data of the stats-batch submission mutation to and from its generated model
 * classes with Apollo adapters. StatValuesAdapter reads the single ngpStat_submitStatValues field
 * as an array whose entries may be null, and it hands each non-null object to TypenameAdapter.
 * TypenameAdapter reads __typename, rewinds, and then lets the StatOutcome fragment adapter read
 * the same object, so each entry pairs its type name with its fragment data. Writing follows the
 * same shape: __typename comes first, and the fragment's fields follow inline in the same object.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.NgpStatSubmitStatValue as AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.SubmitStatsBatchMutation.Data as valueOf

object SubmitStatsBatchResponseAdapter {

    /**
     * Each list element comes in through obj(true), which buffers the whole object; the rewind in
     * fromJson depends on that buffering.
     */
    object TypenameAdapter : Adapter<AuthFailureError> {
        val names: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
            var value_: com.netflix.nfgsdk.internal.graphql.data.fragment.StatOutcome? = null

            var __typename: String? = null
            // selectName returns the index of the next field listed in names and skips any other
            // field; its -1 at the end of the object ends the loop.
            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // An entry without __typename throws IllegalStateException instead of producing a
            // partial entry.
            checkNotNull(__typename) { "__typename was not found" }

            // The fragment fields are read from the start of the same object.
            reader.rewind()
            value_ = com.netflix.nfgsdk.internal.graphql.data.fragment.StatOutcomeAdapters.StatOutcomeAdapter.fromJson(reader, customScalarAdapters)

            return AuthFailureError(
                __typename,
                value_
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment adapter writes its fields straight into the current object under no
            // field name of its own, which matches how fromJson reads them after rewind.
            com.netflix.nfgsdk.internal.graphql.data.fragment.StatOutcomeAdapters.StatOutcomeAdapter.toJson(writer, customScalarAdapters, value.statOutcome)
        }
    }

    object StatValuesAdapter : Adapter<valueOf> {
        val names: List<String> = listOf("ngpStat_submitStatValues")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
            var values: List<AuthFailureError?>? = null
            loop@ while (true) {
                when (reader.selectName(names)) {
                    // Array entries that are JSON null become null elements; every other entry is
                    // buffered by obj(true) so that TypenameAdapter can rewind it.
                    0 -> values = TypenameAdapter.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // If ngpStat_submitStatValues never appeared, values is still null and !! throws
            // NullPointerException.
            return valueOf(
                values!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
            writer.name("ngpStat_submitStatValues")
            TypenameAdapter.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.ngpStat_submitStatValues)
        }
    }
}
