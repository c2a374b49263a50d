package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardPlayerCentricEntriesQuery
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardEntriesConnection
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardNotFoundError
import com.netflix.nfgsdk.internal.graphql.data.fragment.EntryConnection
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntriesResponse
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntryImpl
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardPageImpl

/**
 * Turns the ngpLeaderboard of an entries query into a status and a page: a leaderboard gives OK
 * with its page, a leaderboard that is not found gives ERROR_UNKNOWN_LEADERBOARD, anything else
 * ERROR_UNKNOWN.
 */
internal object LeaderboardEntriesParser {

    fun parse(typename: String?, entries: EntryConnection?): LeaderboardEntriesResponse {
        return when (typename) {
            NgpLeaderboard.ngpLeaderboard.name ->
                LeaderboardEntriesResponse(LeaderboardStatus.OK, entries?.let { toPage(it) })
            NgpLeaderboardNotFoundError.ngpLeaderboardNotFoundError.name ->
                LeaderboardEntriesResponse(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD)
            else -> LeaderboardEntriesResponse(LeaderboardStatus.ERROR_UNKNOWN)
        }
    }

    /**
     * The player-centric entries are a page only when the server answers with an entries
     * connection; otherwise the leaderboard's status comes with no page.
     */
    fun parsePlayerCentric(
        typename: String?,
        entries: LeaderboardPlayerCentricEntriesQuery.PlayerCentricEntries?
    ): LeaderboardEntriesResponse {
        val connection = entries?.takeIf {
            it.__typename == NgpLeaderboardEntriesConnection.ngpLeaderboardEntriesConnection.name
        }?.leaderboardEntries
        return parse(typename, connection)
    }

    private fun toPage(connection: EntryConnection): LeaderboardPageImpl {
        val pageInfo = connection.pageInfo.pageInfo
        return LeaderboardPageImpl(
            pageInfo.startCursor,
            pageInfo.endCursor,
            pageInfo.hasNextPage,
            pageInfo.hasPreviousPage,
            connection.edges.map { edge ->
                val entry = edge.node.leaderboardEntry
                val player = entry.player.publicUser
                LeaderboardEntryImpl(
                    entry.position,
                    entry.rank,
                    (entry.statValue as Number).toLong(),
                    player.id,
                    player.publicIdentity?.handle?.fullHandle
                )
            }
        )
    }
}
