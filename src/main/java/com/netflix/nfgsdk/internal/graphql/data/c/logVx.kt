package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.`Request$ResourceLocationType`
import com.netflix.nfgsdk.internal.graphql.data.fragment.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError

/**
 * Adapters for the leaderboard result, nested from outer to inner: wrapper, leaderboard, its name
 * and entries, then the entries connection.
 */
object logVx {
    object LeaderboardWrapperAdapter : Adapter<`Request$ResourceLocationType`.values> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.values {
            return readLeaderboardWrapper(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.values
        ) {
            return writeLeaderboardWrapper(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "ngpLeaderboard"
        )

        fun readLeaderboardWrapper(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.values {
            // Null when ngpLeaderboard is missing or JSON null.
            var leaderboard: `Request$ResourceLocationType`.AuthFailureError? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    // Buffered so that LeaderboardTypeAdapter can rewind and read the
                    // NGPLeaderboard fields after finding __typename.
                    0 -> leaderboard = LeaderboardTypeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return `Request$ResourceLocationType`.values(
                leaderboard
            )
        }

        fun writeLeaderboardWrapper(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.values
        ) {
            writer.name("ngpLeaderboard")
            // The key is always written, and a null leaderboard becomes JSON null.
            LeaderboardTypeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.values())
        }
    }

    object LeaderboardTypeAdapter : Adapter<`Request$ResourceLocationType`.AuthFailureError> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.AuthFailureError {
            return readLeaderboardType(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.AuthFailureError
        ) {
            return writeLeaderboardType(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "__typename"
        )

        fun readLeaderboardType(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.AuthFailureError {
            var __typename: String? = null
            var onNGPLeaderboard: `Request$ResourceLocationType`.JSONException? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A missing __typename throws IllegalStateException rather than yielding a leaderboard
            // with no type.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The type condition's fields live on the same object, so it is read again from the start
            reader.rewind()
            // A typename other than NGPLeaderboard leaves onNGPLeaderboard null, and name and
            // entries are then not read at all.
            if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.`variables`(), __typename)) {
                onNGPLeaderboard = EntriesAdapter.readEntries(reader, customScalarAdapters)
            }

            return `Request$ResourceLocationType`.AuthFailureError(
                __typename!!,
                onNGPLeaderboard
            )
        }

        fun writeLeaderboardType(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.AuthFailureError
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.values())

            // The entries fields share the leaderboard object and are written only when present.
            // Nothing is written for them otherwise.
            if (value.valueOf() != null) {
                EntriesAdapter.writeEntries(writer, customScalarAdapters, value.valueOf())
            }
        }
    }

    object EntriesAdapter : Adapter<`Request$ResourceLocationType`.JSONException> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.JSONException {
            return readEntries(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.JSONException
        ) {
            return writeEntries(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "name", "playerCentricEntries"
        )

        fun readEntries(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.JSONException {
            var name: String? = null
            // Unlike name, the entries may be absent, and null is carried through to the result.
            var playerCentricEntries: `Request$ResourceLocationType`.valueOf? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Buffered so that readEntriesConnection can rewind for its own type
                    // condition.
                    1 -> playerCentricEntries = EntriesConnectionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // name is required, so an absent name throws NullPointerException here.
            return `Request$ResourceLocationType`.JSONException(
                name!!,
                playerCentricEntries
            )
        }

        fun writeEntries(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.JSONException
        ) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())

            writer.name("playerCentricEntries")
            // Written as JSON null when there are no entries.
            EntriesConnectionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }

    object EntriesConnectionAdapter : Adapter<`Request$ResourceLocationType`.valueOf> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.valueOf {
            return readEntriesConnection(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.valueOf
        ) {
            return writeEntriesConnection(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "__typename"
        )

        fun readEntriesConnection(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): `Request$ResourceLocationType`.valueOf {
            var __typename: String? = null
            // Stays null unless __typename matches NGPLeaderboard_EntriesConnection.
            var onEntriesConnection: NoConnectionError? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The type condition's fields live on the same object, so it is read again from the start
            reader.rewind()
            // The connection's fields come from the fragment reader, which runs on the rewound
            // object.
            if (possibleTypes("NGPLeaderboard_EntriesConnection").evaluate(customScalarAdapters.`variables`(), __typename)) {
                onEntriesConnection = ParseError.valueOf.values_3.valueOf(reader, customScalarAdapters)
            }

            return `Request$ResourceLocationType`.valueOf(
                __typename!!,
                onEntriesConnection
            )
        }

        fun writeEntriesConnection(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: `Request$ResourceLocationType`.valueOf
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())

            // The fragment fields are written flat beside __typename, and only when present.
            if (value.AuthFailureError() != null) {
                ParseError.valueOf.values_3.values(writer, customScalarAdapters, value.AuthFailureError())
            }
        }
    }
}
