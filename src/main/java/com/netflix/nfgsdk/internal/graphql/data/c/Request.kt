/*
 * Writes the variables of a leaderboard page request and parses its response into NetworkError
 * model objects, with one adapter object for each nested JSON object. Parsing starts in
 * NgpLeaderboardAdapter, which hands the ngpLeaderboard object to LeaderboardAdapter. That adapter
 * reads __typename, rewinds, and lets OnNGPLeaderboardAdapter read name and moreEntries from the
 * same object, but only for the NGPLeaderboard type. moreEntries goes to MoreEntriesAdapter, which
 * also reads __typename, rewinds and passes the whole object to the
 * ParseError.NoConnectionErrorAdapter fragment adapter. These rewinds work because each nested
 * object is read through obj(true). Writing follows the same path and puts the type-specific and
 * fragment fields flat into the parent object.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

class Request {
    /**
     * This adapter can only write, because fromJson always throws IllegalStateException. A null
     * first or after is written as an explicit JSON null rather than left out.
     */
    object VariablesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NetworkError> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NetworkError {
            throw IllegalStateException("Input type used in output position")
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NetworkError) {
            writer.name("leaderboardName")
            StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
            writer.name("first")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.first)
            writer.name("after")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.after)
        }
    }

    object NgpLeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NetworkError.Data> {
        private val RESPONSE_NAMES = listOf("ngpLeaderboard")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NetworkError.Data {
            var ngpLeaderboard: com.netflix.nfgsdk.internal.graphql.data.NetworkError.NgpLeaderboard? = null

            // selectName returns the index in RESPONSE_NAMES of the next listed key and skips keys
            // that are not listed. It returns -1 once the object has no more listed keys, which
            // ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the nested object so that LeaderboardAdapter can rewind
                    // over it. nullable() turns a JSON null into a null ngpLeaderboard, and a
                    // missing key also leaves it null.
                    0 -> ngpLeaderboard = LeaderboardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NetworkError.Data(ngpLeaderboard)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NetworkError.Data) {
            writer.name("ngpLeaderboard")
            LeaderboardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
        }
    }

    object LeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NetworkError.NgpLeaderboard> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NetworkError.NgpLeaderboard {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If __typename is missing, this fails with IllegalStateException before any
            // type-specific field is parsed.
            check(__typename != null) { "__typename was not found" }
            // Read the same object again for the type-specific fields
            reader.rewind()

            return com.netflix.nfgsdk.internal.graphql.data.NetworkError.NgpLeaderboard(
                __typename,
                if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.variables(), __typename)) OnNGPLeaderboardAdapter.fromJson(reader, customScalarAdapters) else null
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NetworkError.NgpLeaderboard) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Type-specific fields go into the same JSON object right after __typename, with no
            // nested object, which matches how fromJson reads them from the rewound reader. When
            // onNGPLeaderboard is null, only __typename is written.
            value.onNGPLeaderboard?.let { OnNGPLeaderboardAdapter.toJson(writer, customScalarAdapters, it) }
        }
    }

    object OnNGPLeaderboardAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NetworkError.OnNGPLeaderboard> {
        private val RESPONSE_NAMES = listOf("name", "moreEntries")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NetworkError.OnNGPLeaderboard {
            var name: String? = null
            var moreEntries: com.netflix.nfgsdk.internal.graphql.data.NetworkError.MoreEntries? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The buffered read lets MoreEntriesAdapter rewind over moreEntries. A JSON
                    // null or a missing key leaves moreEntries null.
                    1 -> moreEntries = MoreEntriesAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NetworkError.OnNGPLeaderboard(
                name!!,
                moreEntries
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NetworkError.OnNGPLeaderboard) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("moreEntries")
            MoreEntriesAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.moreEntries)
        }
    }

    object MoreEntriesAdapter : Adapter<com.netflix.nfgsdk.internal.graphql.data.NetworkError.MoreEntries> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.netflix.nfgsdk.internal.graphql.data.NetworkError.MoreEntries {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A missing __typename fails here, before the fragment adapter gets to read anything.
            check(__typename != null) { "__typename was not found" }
            // Read the same object again for the fragment fields
            reader.rewind()
            // The fragment adapter reads the whole rewound object, including keys that the loop
            // above skipped.
            val fragment = com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.NetworkError.MoreEntries(
                __typename,
                fragment
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.netflix.nfgsdk.internal.graphql.data.NetworkError.MoreEntries) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The leaderboardEntries fragment fields are written flat into the same object after
            // __typename.
            com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
        }
    }
}
