/*
 * Defines a paged GraphQL query that fetches the next page of entries for one leaderboard, using
 * the leaderboard name, a page size and a cursor as variables. Apollo's runtime writes those
 * variables through serializeVariables, sends the document text and parses the reply with the
 * adapter. The parsed reply is a chain of holders: Data, then NgpLeaderboard, then
 * OnNGPLeaderboard, then MoreEntries, which wraps an entry connection fragment. rootField builds
 * the compiled selection tree, and its root name comes from the decode helper. The query and every
 * holder compare and hash by value.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The three properties are the query variables, and equals, hashCode and toString all use them, so
 * two queries with the same variables match as map or cache keys.
 */
class NetworkError(
    val leaderboardName: String,
        val first: Int?,
        val after: String?
    ) : Query<NetworkError.Data> {

    companion object {
        /**
         * These masks are XORed into every output char in decode; the Int and Char masks are zero,
         * so only the Long mask changes the result.
         */
        private val DECODE_MASK_INT: Int = 0
        private val DECODE_MASK_CHAR: Char = '\u0000'
        private val DECODE_MASK_LONG: Long = 4121758443318001815L

        // Decodes an obfuscated string using the shared state in com.a.c.NoConnectionError.
        private fun decode(seed: Char, offset: Int, key: String?, state: String?, data: String?): String {
            val dataChars = data?.toCharArray()
            val stateChars = state?.toCharArray()
            val keyChars = key?.toCharArray()
            // The lock is the same object whose fields hold the loop index and scratch value, so
            // concurrent callers cannot interleave and corrupt each other's index.
            return synchronized(com.a.c.NoConnectionError.NetworkError) {
                val keyWork = keyChars!!.clone()
                val stateWork = stateChars!!.clone()
                // Folding the seed into the first key char and adding the offset to the third
                // state char makes the same key and state give different output for each seed and
                // offset.
                keyWork[0] = (seed.code xor keyWork[0].code).toChar()
                stateWork[2] = (stateWork[2].code + offset.toChar().code).toChar()
                val length = dataChars!!.size
                val out = CharArray(length)
                com.a.c.NoConnectionError.AuthFailureError = 0
                while (com.a.c.NoConnectionError.AuthFailureError < length) {
                    val index = com.a.c.NoConnectionError.AuthFailureError
                    // The four-slot buffers are walked cyclically: for index 0 next is 2 and last
                    // is 3, and for index 5 the key slot is 1, next is 3 and last is 0.
                    val next = (index + 2) % 4
                    val last = (index + 3) % 4
                    // The remainder of key times 32718 plus the state value, modulo 65535, becomes
                    // the new key char at slot last, while the quotient becomes the new state char
                    // there.
                    com.a.c.NoConnectionError.valueOf =
                        ((keyWork[index % 4].code * 32718 + stateWork[next].code) % 65535).toChar()
                    stateWork[last] = ((keyWork[last].code * 32718 + stateWork[next].code) / 65535).toChar()
                    keyWork[last] = com.a.c.NoConnectionError.valueOf
                    // Each output char is the fresh key char XORed with the input char and the
                    // masks; toInt().toChar() keeps only the low 16 bits.
                    out[index] = (keyWork[last].code.toLong() xor dataChars[index].code.toLong() xor
                            DECODE_MASK_LONG xor DECODE_MASK_INT.toLong() xor DECODE_MASK_CHAR.code.toLong())
                        .toInt().toChar()
                    com.a.c.NoConnectionError.AuthFailureError++
                }
                String(out)
            }
        }
    }

    /**
     * The adapter reads the response JSON into Data, so the field names in document must match
     * what it parses.
     */
    override fun adapter(): Adapter<Data> =
        com.netflix.nfgsdk.internal.graphql.data.c.Request.NgpLeaderboardAdapter.obj()

    /**
     * The fragments the query spreads are defined inline after it, so the server gets a
     * self-contained document.
     */
    override fun document(): String = 
        "query LeaderboardMoreEntriesForward(\$leaderboardName: ID!, \$first: Int, \$after: String) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(first: \$first, after: \$after) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"

    override fun name(): String = "LeaderboardMoreEntriesForward"

    override fun id(): String = ""

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        com.netflix.nfgsdk.internal.graphql.data.c.Request.VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The seed and offset come from device ViewConfiguration values. For example, a touch slop of
     * 24 gives 24 shr 8 = 0, so the seed char code is 46033, and any long-press timeout below
     * 65536 ms gives an offset of 0. intern() makes equal names share one String instance.
     */
    override fun rootField(): CompiledField =
            CompiledField.Builder(
                decode(
                    ((ViewConfiguration.getTouchSlop() shr 8) + 46033).toChar(),
                    ViewConfiguration.getLongPressTimeout() shr 16,
                    "",
                    "",
                    ""
                ).intern(),
                com.netflix.nfgsdk.internal.graphql.data.a.Query.type
            ).selections(com.netflix.nfgsdk.internal.graphql.data.e.valueOf.AuthFailureError()).build()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkError) return false

        if (leaderboardName != other.leaderboardName) return false
        if (first != other.first) return false
        if (after != other.after) return false

        return true
    }

    /**
     * The 31-multiplier hash treats a null as 0, which keeps it consistent with equals for null
     * variables.
     */
    override fun hashCode(): Int {
        var result = leaderboardName.hashCode()
        result = 31 * result + (first?.hashCode() ?: 0)
        result = 31 * result + (after?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeaderboardMoreEntriesForwardQuery(leaderboardName=$leaderboardName, first=$first, after=$after)"
    }

    /**
     * The leaderboard is nullable, so callers must handle a reply without one.
     */
    class Data(
        val ngpLeaderboard: NgpLeaderboard?
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (ngpLeaderboard != other.ngpLeaderboard) return false

            return true
        }

        override fun hashCode(): Int {
            return ngpLeaderboard?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(ngpLeaderboard=$ngpLeaderboard)"
            }
        }

    /**
     * onNGPLeaderboard is filled only when the concrete type matches the inline fragment on
     * NGPLeaderboard; __typename records that type.
     */
    class NgpLeaderboard(
        val __typename: String,
        val onNGPLeaderboard: OnNGPLeaderboard?
    ) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NgpLeaderboard) return false

                if (__typename != other.__typename) return false
                if (onNGPLeaderboard != other.onNGPLeaderboard) return false

                return true
                }

        override fun hashCode(): Int {
                var result = __typename.hashCode()
                result = 31 * result + (onNGPLeaderboard?.hashCode() ?: 0)
                return result
                }

        override fun toString(): String {
            return "NgpLeaderboard(__typename=$__typename, onNGPLeaderboard=$onNGPLeaderboard)"
            }
        }

    class OnNGPLeaderboard(
        val name: String,
        val moreEntries: MoreEntries?
    ) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OnNGPLeaderboard) return false

                if (name != other.name) return false
                if (moreEntries != other.moreEntries) return false

                return true
                }

        override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + (moreEntries?.hashCode() ?: 0)
                return result
                }

        override fun toString(): String {
            return "OnNGPLeaderboard(name=$name, moreEntries=$moreEntries)"
            }
        }

    /**
     * The fragment field is non-null, so equals and hashCode use it without null checks.
     */
    class MoreEntries(
        val __typename: String,
        val leaderboardEntries: com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection
    ) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MoreEntries) return false

                if (__typename != other.__typename) return false
                if (leaderboardEntries != other.leaderboardEntries) return false

                return true
                }

        override fun hashCode(): Int {
                var result = __typename.hashCode()
                result = 31 * result + leaderboardEntries.hashCode()
                return result
                }

        override fun toString(): String {
            return "MoreEntries(__typename=$__typename, leaderboardEntries=$leaderboardEntries)"
            }
    }
    }
