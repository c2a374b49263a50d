/*
 * A data class holds three nullable credential strings and nests three Apollo adapters that turn
 * the leaderboard query's response into objects and back into JSON. NetworkErrorAdapter handles
 * the top-level Data and passes the "ngpLeaderboard" field to ValuesAdapter, wrapped as a
 * buffered, nullable object. ValuesAdapter reads "__typename", rewinds, and hands the same object
 * to LeaderboardAdapter only when the type matches NGPLeaderboard. Writing follows the same
 * nesting in reverse. Each reader loops on selectName and finishes as soon as it returns anything
 * other than a listed index.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery

data class AuthorizationCredentials(
    var userId: String?,
    var netflixId: String?,
    var secureNetflixId: String?
) {
    /**
     * Builds an instance with every credential null; being private, only code inside this class
     * can call it.
     */
    private constructor() : this(null, null, null)

    /**
     * Null values print inside the quotes as the text null, for example userId='null'.
     */
    override fun toString(): String {
        return "AuthorizationCredentials{userId='$userId'" +
                ", netflixId='$netflixId'" +
                ", secureNetflixId='$secureNetflixId'}"
    }

    /**
     * Reads and writes the NGPLeaderboard-specific fields of a leaderboard object.
     */
    object LeaderboardAdapter :
        Adapter<LeaderboardInfoQuery.OnNGPLeaderboard> {
        /**
         * The list order sets the selectName indexes: 0 is name and 1 is totalPlayerEntries,
         * matching the branches in read.
         */
        private val RESPONSE_NAMES =
            listOf("name", "totalPlayerEntries")

        override fun fromJson(
            reader: JsonReader,
            adapters: CustomScalarAdapters
        ): LeaderboardInfoQuery.OnNGPLeaderboard =
            read(reader, adapters)

        override fun toJson(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: LeaderboardInfoQuery.OnNGPLeaderboard
        ) =
            write(writer, adapters, value)

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): LeaderboardInfoQuery.OnNGPLeaderboard {
            // Both fields start null, so a missing "name" key makes the later name!! throw a
            // NullPointerException, while a missing "totalPlayerEntries" simply stays null.
            var name: String? = null
            var totalPlayerEntries: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    1 -> totalPlayerEntries = NullableIntAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    else ->
                        return LeaderboardInfoQuery.OnNGPLeaderboard(
                            name!!,
                            totalPlayerEntries,
                        )
                }
            }
        }

        /**
         * Writes only the two name/value pairs with no object start or end, so ValuesAdapter.write
         * can put them in the same JSON object as __typename.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardInfoQuery.OnNGPLeaderboard
        ) {
            writer.name("name")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.name
            )
            writer.name("totalPlayerEntries")
            NullableIntAdapter.toJson(
                writer,
                customScalarAdapters,
                value.totalPlayerEntries
            )
        }
    }

    /**
     * Reads the type name first and then decides whether the NGPLeaderboard fragment is present.
     */
    object ValuesAdapter :
        Adapter<LeaderboardInfoQuery.NgpLeaderboard> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(
            reader: JsonReader,
            adapters: CustomScalarAdapters
        ): LeaderboardInfoQuery.NgpLeaderboard = read(reader, adapters)

        override fun toJson(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: LeaderboardInfoQuery.NgpLeaderboard
        ) = write(writer, adapters, value)

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): LeaderboardInfoQuery.NgpLeaderboard {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws IllegalStateException with this message when the object carried no
            // "__typename" key.
            checkNotNull(__typename) { "__typename was not found" }
            // Moves the reader back to the start of the object so LeaderboardAdapter sees every
            // key, including those read past while looking for __typename. This depends on a
            // reader that can rewind, which the buffered obj(true) wrapper in NetworkErrorAdapter
            // supplies.
            reader.rewind()
            // The leaderboard fields are only read when the object is an NGPLeaderboard
            val leaderboard = if (possibleTypes("NGPLeaderboard").evaluate(
                    customScalarAdapters.variables(),
                    __typename
                )
            ) {
                // For example, a __typename of "NGPLeaderboard" yields a filled onNGPLeaderboard,
                // while any type outside that list yields null.
                LeaderboardAdapter.read(
                    reader,
                    customScalarAdapters
                )
            } else {
                null
            }
            return LeaderboardInfoQuery.NgpLeaderboard(
                __typename,
                leaderboard
            )
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardInfoQuery.NgpLeaderboard
        ) {
            writer.name("__typename")
            StringAdapter.toJson(
                writer,
                customScalarAdapters,
                value.__typename
            )
            // With no fragment, only __typename is written.
            value.onNGPLeaderboard?.let {
                LeaderboardAdapter.write(writer, customScalarAdapters, it)
            }
        }
    }

    /**
     * Converts the query's top-level Data object.
     */
    object NetworkErrorAdapter :
        Adapter<LeaderboardInfoQuery.Data> {

        private val RESPONSE_NAMES = listOf("ngpLeaderboard")

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LeaderboardInfoQuery.Data
        ) {
            writer.name("ngpLeaderboard")
            // obj(true) writes the object's start and end around ValuesAdapter's fields, and
            // nullable() writes a JSON null when ngpLeaderboard is null.
            ValuesAdapter.obj(true).nullable().toJson(
                writer,
                customScalarAdapters,
                value.ngpLeaderboard
            )
        }

        override fun fromJson(
            reader: JsonReader,
            adapters: CustomScalarAdapters
        ): LeaderboardInfoQuery.Data =
            read(reader, adapters)

        override fun toJson(
            writer: JsonWriter,
            adapters: CustomScalarAdapters,
            value: LeaderboardInfoQuery.Data
        ) =
            write(writer, adapters, value)

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): LeaderboardInfoQuery.Data {
            // Stays null if the key is absent or holds null, and Data is then built with null.
            var ngpLeaderboard: LeaderboardInfoQuery.NgpLeaderboard? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> ngpLeaderboard =
                        ValuesAdapter.obj(true).nullable()
                            .fromJson(reader, customScalarAdapters)
                    else -> return LeaderboardInfoQuery.Data(
                        ngpLeaderboard         )
                }
            }
        }
    }
}
