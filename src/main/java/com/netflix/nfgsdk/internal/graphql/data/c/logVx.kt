/*
 * Converts the response of LeaderboardPlayerCentricEntriesQuery between JSON and its data classes
 * through four adapters nested in the same order as the response. LeaderboardWrapperAdapter reads
 * the optional ngpLeaderboard object through LeaderboardTypeAdapter, which reads __typename and
 * rewinds. Only for the type NGPLeaderboard does it let EntriesAdapter read name and
 * playerCentricEntries from that same object. playerCentricEntries goes through
 * EntriesConnectionAdapter, which makes the same check for NGPLeaderboard_EntriesConnection before
 * handing the rewound object to ParseError.NoConnectionErrorAdapter. Writing mirrors this chain,
 * and each type-conditioned level adds its fields to the object that the obj wrapper one level up
 * opened.
 */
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
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardPlayerCentricEntriesQuery
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection
import com.netflix.nfgsdk.internal.graphql.data.fragment.ParseError

object logVx {
    object LeaderboardWrapperAdapter : Adapter<LeaderboardPlayerCentricEntriesQuery.Data> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.Data {
            return readLeaderboardWrapper(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.Data
        ) {
            return writeLeaderboardWrapper(writer, customScalarAdapters, value)
        }

        /**
         * selectName answers with an index into this list, so the when branch numbers depend on
         * this order.
         */
        private val names: List<String> = listOf(
            "ngpLeaderboard"
        )

        fun readLeaderboardWrapper(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.Data {
            // Stays null when ngpLeaderboard is absent or JSON null, and Data is still built from
            // it.
            var leaderboard: LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    // obj(true) handles the object braces and buffers the object so the nested
                    // adapter can rewind; nullable() maps a JSON null to null before
                    // LeaderboardTypeAdapter is reached.
                    0 -> leaderboard = LeaderboardTypeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return LeaderboardPlayerCentricEntriesQuery.Data(
                leaderboard
            )
        }

        fun writeLeaderboardWrapper(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.Data
        ) {
            // The caller must have begun the enclosing object; the key is always written, as null
            // when there is no leaderboard.
            writer.name("ngpLeaderboard")
            LeaderboardTypeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpLeaderboard)
        }
    }

    object LeaderboardTypeAdapter : Adapter<LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard {
            return readLeaderboardType(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard
        ) {
            return writeLeaderboardType(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "__typename"
        )

        fun readLeaderboardType(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard {
            var __typename: String? = null
            // Stays null unless the type check below matches.
            var onNGPLeaderboard: LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A leaderboard object with no __typename throws IllegalStateException here.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The type condition's fields live on the same object, so it is read again from the start
            reader.rewind()
            // Matches only when __typename is NGPLeaderboard; with any other type name,
            // onNGPLeaderboard stays null and only __typename survives.
            if (possibleTypes("NGPLeaderboard").evaluate(customScalarAdapters.`variables`(), __typename)) {
                // readEntries is called directly on the rewound reader, because name and
                // playerCentricEntries are fields of this same object, not of a nested one.
                onNGPLeaderboard = EntriesAdapter.readEntries(reader, customScalarAdapters)
            }

            return LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard(
                __typename!!,
                onNGPLeaderboard
            )
        }

        fun writeLeaderboardType(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.NgpLeaderboard
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // A null part, from a type that did not match, leaves only __typename in the written
            // object.
            if (value.onNGPLeaderboard != null) {
                EntriesAdapter.writeEntries(writer, customScalarAdapters, value.onNGPLeaderboard)
            }
        }
    }

    object EntriesAdapter : Adapter<LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard {
            return readEntries(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard
        ) {
            return writeEntries(writer, customScalarAdapters, value)
        }

        /**
         * Index 0 is name and index 1 is playerCentricEntries, matching the branches in
         * readEntries.
         */
        private val names: List<String> = listOf(
            "name", "playerCentricEntries"
        )

        fun readEntries(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard {
            var name: String? = null
            var playerCentricEntries: LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Unlike name, this field may be absent or JSON null and is then kept as null.
                    1 -> playerCentricEntries = EntriesConnectionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // name is required, and a missing one throws NullPointerException at the !!.
            return LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard(
                name!!,
                playerCentricEntries
            )
        }

        fun writeEntries(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.OnNGPLeaderboard
        ) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)

            // Always written, with a null value when there are no entries, because nullable()
            // handles the null case.
            writer.name("playerCentricEntries")
            EntriesConnectionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.playerCentricEntries)
        }
    }

    object EntriesConnectionAdapter : Adapter<LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries {
            return readEntriesConnection(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries
        ) {
            return writeEntriesConnection(writer, customScalarAdapters, value)
        }

        private val names: List<String> = listOf(
            "__typename"
        )

        fun readEntriesConnection(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries {
            var __typename: String? = null
            // Filled only for the NGPLeaderboard_EntriesConnection type; otherwise it stays null.
            var onEntriesConnection: EntryConnection? = null

            loop@ while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // Fails with IllegalStateException when the connection object has no __typename.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // The type condition's fields live on the same object, so it is read again from the start
            reader.rewind()
            // For example, __typename NGPLeaderboard_EntriesConnection passes and the fragment is
            // read; any other name leaves the entries null.
            if (possibleTypes("NGPLeaderboard_EntriesConnection").evaluate(customScalarAdapters.`variables`(), __typename)) {
                // The rewound reader lets the fragment adapter read the fields of the same object
                // again from its first field.
                onEntriesConnection = ParseError.NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
            }

            return LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries(
                __typename!!,
                onEntriesConnection
            )
        }

        fun writeEntriesConnection(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // Only the type-matched fragment is written after __typename, in the same object and
            // without a new wrapper.
            if (value.leaderboardEntries != null) {
                ParseError.NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntries)
            }
        }
    }
}
