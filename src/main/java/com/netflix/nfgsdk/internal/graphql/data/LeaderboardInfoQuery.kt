/*
 * Defines the LeaderboardInfo GraphQL query, which takes a leaderboard name and asks for that
 * leaderboard's name and its total count of player entries. Apollo uses document,
 * serializeVariables and adapter to send the request and parse the reply into Data. rootField
 * supplies the compiled field tree, and the name of that field is produced at run time by the
 * private decode helper.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils
import com.a.c.logVx
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardInfoQueryVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials
import com.netflix.nfgsdk.internal.graphql.data.e.JSONException

/**
 * Two instances are equal, and hash alike, exactly when their leaderboard names match.
 */
class LeaderboardInfoQuery(private val leaderboardName: String) : Query<LeaderboardInfoQuery.Data> {
    override fun adapter(): Adapter<Data> = AuthorizationCredentials.NetworkErrorAdapter.obj()

    /**
     * Because of the inline fragment, name and totalPlayerEntries are only selected when
     * __typename is NGPLeaderboard; otherwise onNGPLeaderboard is null in the parsed result.
     */
    override fun document(): String = "query LeaderboardInfo(\$leaderboardName: ID!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name totalPlayerEntries } } }"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardInfoQuery) return false
        if (leaderboardName != other.leaderboardName) return false
        return true
    }

    override fun hashCode(): Int = leaderboardName.hashCode()

    override fun id(): String = ""

    override fun name(): String = "LeaderboardInfo"

    /**
     * The field name comes from decode and is interned. The type is the Query type, and the child
     * selections come from JSONException.selections().
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = decode("", TextUtils.getCapsMode("", 0, 0) + 18899).intern(),
            type = com.netflix.nfgsdk.internal.graphql.data.a.Query.type
        ).selections(JSONException.selections())
            .build()
    }

    /**
     * Variable writing is delegated to the adapter, which receives this whole query object as the
     * value to write.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LeaderboardInfoQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun toString(): String = "LeaderboardInfoQuery(leaderboardName=$leaderboardName)"

    fun leaderboardName(): String = leaderboardName

    /**
     * The nullability mirrors the reply: ngpLeaderboard and totalPlayerEntries may be null, while
     * name is non-null whenever the fragment matched.
     */
    data class Data(val ngpLeaderboard: NgpLeaderboard?) : Query.Data

    data class NgpLeaderboard(
        val __typename: String,
        val onNGPLeaderboard: OnNGPLeaderboard?
    )

    data class OnNGPLeaderboard(
        val name: String,
        val totalPlayerEntries: Int?
    )

    companion object {
        /**
         * Combined with every decoded character; only its low 16 bits survive the final toChar
         * conversion.
         */
        private const val STRING_KEY = -8735008462583329337L

        // Decodes an encoded string literal with the shared state of logVx and the class key.
        private fun decode(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            // The lock on logVx.JSONException is needed because the key and the loop index live in
            // shared fields of logVx; two unlocked calls would overwrite each other's index and
            // key mid-loop.
            return synchronized(logVx.JSONException) {
                logVx.AuthFailureError = key
                val decoded = CharArray(chars.size)
                logVx.NetworkError = 0
                while (logVx.NetworkError < chars.size) {
                    // Each output char is the input char xor (index times key), then xor the class
                    // key, truncated to a char. At index 0 the index term is 0, so the first char
                    // depends only on the class key; at index 3 with key k the term is 3k.
                    decoded[logVx.NetworkError] =
                        ((chars[logVx.NetworkError].code xor (logVx.NetworkError * logVx.AuthFailureError)).toLong() xor STRING_KEY).toInt().toChar()
                    logVx.NetworkError++
                }
                // A new String is built from the decoded array, and the input string is left
                // unchanged.
                String(decoded)
            }
        }
    }
}
