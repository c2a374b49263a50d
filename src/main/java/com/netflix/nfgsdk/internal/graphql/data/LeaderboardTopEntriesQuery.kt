/*
 * Describes the Apollo GraphQL query for the top entries of a named leaderboard. The two
 * constructor values become the query variables through serializeVariables, document() is sent,
 * and adapter() reads the reply into Data. For example, LeaderboardTopEntriesQuery("weekly", 10)
 * sends leaderboardName "weekly" and maxEntries 10, so topEntries(first: 10) asks for the first
 * ten entries.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.LeaderboardAdapters
import com.netflix.nfgsdk.internal.graphql.data.c.TimeoutError as VariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.e.ResourceLocationType as QuerySelections
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection as LeaderboardEntries

data class LeaderboardTopEntriesQuery(
    val leaderboardName: String,
    val maxEntries: Int,
) : Query<LeaderboardTopEntriesQuery.Data> {
    override fun id(): String = ""

    override fun name(): String = "LeaderboardTopEntries"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = LeaderboardAdapters.NgpLeaderboardAdapter.obj()

    /**
     * The selections here must stay in step with document(), since both describe the same
     * response.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", com.netflix.nfgsdk.internal.graphql.data.a.Query.type)
            .selections(QuerySelections.selections())
            .build()

    /**
     * Escaped dollar signs keep the GraphQL variables out of Kotlin string templates, and
     * topEntries receives maxEntries as its first argument.
     */
    override fun document(): String =
        "query LeaderboardTopEntries(\$leaderboardName: ID!, \$maxEntries: Int!) { ngpLeaderboard(leaderboardName: \$leaderboardName) { __typename ... on NGPLeaderboard { name topEntries(first: \$maxEntries) { __typename ...leaderboardEntries } } } }  fragment pageInfo on PageInfo { hasNextPage hasPreviousPage startCursor endCursor }  fragment publicUser on NGPPlayer { id publicIdentity { __typename handle { fullHandle } } }  fragment leaderboardEntry on NGPLeaderboard_Entry { position rank statValue player { __typename ...publicUser } }  fragment leaderboardEntries on NGPLeaderboard_EntriesConnection { pageInfo { __typename ...pageInfo } edges { node { __typename ...leaderboardEntry } } }"

    data class Data(
        val ngpLeaderboard: NgpLeaderboard?,
    ) : Query.Data

    data class NgpLeaderboard(
        val __typename: String,
        val onNGPLeaderboard: OnNGPLeaderboard?,
    )

    data class OnNGPLeaderboard(
        val name: String,
        val topEntries: TopEntries?,
    )

    /**
     * leaderboardEntries is non-null here because the fragment is spread straight onto topEntries,
     * without the type condition that the player-centric query uses.
     */
    data class TopEntries(
        val __typename: String,
        val leaderboardEntries: LeaderboardEntries,
    )
}
