/*
 * Defines a GraphQL query that fetches a page of a named leaderboard's entries, paging backward
 * with an optional count and cursor. The imported variables adapter writes the query's fields as
 * JSON variables, and the response adapter parses the reply into the nested Data classes. The root
 * field combines a name produced by the companion's decrypt routine with the imported selections.
 * Because decrypt writes shared fields on logVx, its loop runs under a lock on a logVx field.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import com.a.c.logVx
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.NoConnectionError as ResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.c.ServerError as VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.NgpLeaderboardSelections as QuerySelections
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection as LeaderboardEntries

/**
 * The nullable last and before properties match the optional Int and String variables in the
 * document, while leaderboardName feeds the required ID! variable.
 */
data class LeaderboardMoreEntriesBackwardQuery(
    val leaderboardName: String,
    val last: Int?,
    val before: String?,
) : Query<LeaderboardMoreEntriesBackwardQuery.Data> {
    override fun id(): String = ""

    override fun name(): String = "LeaderboardMoreEntriesBackward"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the response adapter so that it reads Data from a JSON object.
     */
    override fun adapter(): Adapter<Data> = ResponseAdapter.LeaderboardDataAdapter.AuthFailureError.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            decrypt("", Color.green(0) + 25087).intern(),
            com.netflix.nfgsdk.internal.graphql.data.a.Query.type as CompiledType,
        ).selections(QuerySelections.selections())
            .build()

    /**
     * Each dollar sign is split out by concatenation so that Kotlin does not treat names such as
     * leaderboardName as string templates.
     */
    override fun document(): String =
        "query LeaderboardMoreEntriesBackward($" + "leaderboardName: ID!, $" + "last: Int, $" + "before: String) { ngpLeaderboard(leaderboardName: $" + "leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(last: $" + "last, before: $" + "before) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"

    /**
     * These classes mirror the document's selection, keeping __typename fields beside the inline
     * fragment and named fragment data.
     */
    data class Data(
        val ngpLeaderboard: NgpLeaderboard?,
    ) : Query.Data

    data class NgpLeaderboard(
        val __typename: String,
        val onNGPLeaderboard: OnNGPLeaderboard?,
    )

    data class OnNGPLeaderboard(
        val name: String,
        val moreEntries: MoreEntries?,
    )

    data class MoreEntries(
        val __typename: String,
        val leaderboardEntries: LeaderboardEntries,
    )

    companion object {
        // Runtime string decryption
        private var decryptionKey: Long = 6796125773267740877L

        private fun decrypt(encrypted: String, seed: Int): String {
            val encryptedChars = encrypted.toCharArray()
            val decrypted = CharArray(encryptedChars.size)

            // The seed and counter live in shared logVx fields, so the lock keeps concurrent calls
            // from overwriting each other's state mid-loop.
            synchronized(logVx.JSONException) {
                logVx.AuthFailureError = seed
                logVx.NetworkError = 0

                for (i in encryptedChars.indices) {
                    // Each output char is the input code XORed with counter times seed and with
                    // the low 32 bits of decryptionKey. At index 0 the counter is 0, so only the
                    // key term applies. The output length always equals the input length.
                    decrypted[i] = (encryptedChars[i].code xor
                        (logVx.NetworkError * logVx.AuthFailureError) xor
                        decryptionKey.toInt()).toChar()
                    logVx.NetworkError++
                }
            }

            return String(decrypted)
        }
    }
}
