/*
 * Defines an Apollo GraphQL query that fetches the current player's entry on one named
 * leaderboard. A client takes the query text from document(), writes leaderboardName through
 * serializeVariables, and parses the reply with adapter() into the nested Data, NgpLeaderboard,
 * OnNGPLeaderboard and CurrentPlayerEntry classes. rootField describes the root field and its
 * selections. The companion's key and decode build that field's name, and decode keeps its loop
 * state in shared ParseError fields under a lock.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.os.Process
import android.text.TextUtils

import com.a.c.ParseError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.Request

class LeaderboardCurrentPlayerEntryQuery (
    val leaderboardName: String
) : Query<LeaderboardCurrentPlayerEntryQuery.Data> {

    companion object {
        /**
         * Subtracted from every char in decode; the init block sets it to 134 before any decode
         * call can run.
         */
        private var key: Int = 0
        init {
            this.initKey()
        }

        // Decodes an encoded string literal: shifts each char, rotates by index and optionally reverses.
        private fun decode(
            size: Int,
            index: Int,
            key: Int,
            revFlag: Boolean,
            obFormat: String?
        ): String {
            // obFormat must be non-null and hold at least size chars whenever size is positive, or
            // the read in the loop throws.
            val obFormatArray: CharArray? = obFormat?.toCharArray()
            // The loop counter and scratch values live in shared ParseError fields, so the lock
            // keeps concurrent decodes from overwriting each other's counter.
            return synchronized (ParseError.AuthFailureError) {
                var transformedObFormatArray = CharArray(size)
                ParseError.valueOf = 0
                while (ParseError.valueOf < size) {
                    ParseError.values = obFormatArray!![ParseError.valueOf]
                    // The net shift per char is key minus the companion key; for example, a key of
                    // 135 turns 'a' into 'b'.
                    transformedObFormatArray[ParseError.valueOf] = (ParseError.values + key)
                    transformedObFormatArray[ParseError.valueOf] = (transformedObFormatArray[ParseError.valueOf] - this.key)
                    ParseError.valueOf++
                }
                // Rotates left by index: with size 5 and index 2, "abcde" becomes "cdeab". index
                // must not exceed size, or an arraycopy length goes negative and throws.
                if (index > 0) {
                    ParseError.NetworkError = index
                    val transformedObFormatClone: CharArray = transformedObFormatArray.clone()
                    System.arraycopy(transformedObFormatClone, 0, transformedObFormatArray, size - ParseError.NetworkError, ParseError.NetworkError)
                    System.arraycopy(transformedObFormatClone, ParseError.NetworkError, transformedObFormatArray, 0, size - ParseError.NetworkError)
                }
                // Reversal runs after the rotation, so the two steps must stay in this order to
                // give the same result.
                if (revFlag) {
                    val reversedObFormatArray = CharArray(size)
                    ParseError.valueOf = 0
                    while (ParseError.valueOf < size) {
                        reversedObFormatArray[ParseError.valueOf] = transformedObFormatArray[size - ParseError.valueOf - 1]
                        ParseError.valueOf++
                    }
                    transformedObFormatArray = reversedObFormatArray
                }
                String(transformedObFormatArray)
            }
        }
        private fun initKey(): Unit { key = 134 }
    }

    @Suppress("UNCHECKED_CAST")
    override fun adapter(): Adapter<Data> {
        // obj() wraps the adapter so it reads the whole Data object from the response JSON.
        return com.netflix.nfgsdk.internal.graphql.data.c.Response.LeaderboardDataAdapter.obj()
    }

    override fun document(): String {
        // The inline fragment on NGPLeaderboard and the leaderboardEntry fragment must stay in
        // step with the Data classes below, because the adapter fills those classes from this
        // selection.
        return "query LeaderboardCurrentPlayerEntry(\$leaderboardName: ID!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name currentPlayerEntry { __typename ...leaderboardEntry } } } }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LeaderboardCurrentPlayerEntryQuery) {
            return false
        }
        if (leaderboardName != other.leaderboardName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return leaderboardName.hashCode()
    }

    override fun id(): String {
        return ""
    }

    override fun name(): String {
        // Must match the operation name in document().
        return "LeaderboardCurrentPlayerEntry"
    }

    override fun rootField(): CompiledField {
        val rootField = CompiledField.Builder(
            decode(
                4 - (Process.myTid() shr 22),
                TextUtils.lastIndexOf("", '0', 0, 0) + 5,
                236 - TextUtils.indexOf("", ""),
                false,
                ""
            ).intern(),
            com.netflix.nfgsdk.internal.graphql.data.a.Query.type
                    as CompiledType
        ).selections(com.netflix.nfgsdk.internal.graphql.data.e.AuthFailureError.selections()).build()
        return rootField
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // Writes the leaderboardName variable from this query into the request JSON.
        com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardCurrentPlayerEntryQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun toString(): String {
        return "LeaderboardCurrentPlayerEntryQuery(leaderboardName=$leaderboardName)"
    }

    /**
     * ngpLeaderboard is null when the server returns no leaderboard for the name.
     */
    data class Data(
        val ngpLeaderboard: NgpLeaderboard?
    ) : Query.Data

    /**
     * onNGPLeaderboard is null when __typename names a type other than NGPLeaderboard.
     */
    data class NgpLeaderboard(
        val __typename: String,
        val onNGPLeaderboard: OnNGPLeaderboard?
    )

    data class OnNGPLeaderboard(
        val name: String,
        val currentPlayerEntry: CurrentPlayerEntry?
    )

    /**
     * leaderboardEntry holds the leaderboardEntry fragment's fields, which are position, rank,
     * statValue and player.
     */
    data class CurrentPlayerEntry(
        val __typename: String,
        val leaderboardEntry: Request.ResourceLocationType?
    )
}
