package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardPlayerCentricEntriesQuery

/**
 * Returns leaderboard entries.
 *
 * @param leaderboardName Name of the leaderboard.
 * @param maxEntries Maximum number of leaderboard entries to return.
 */
internal class values(
    private val leaderboardName: String,
    private val maxEntries: Int,
    private val userAgent: UserAgent
) {
    /**
     * Fetches a [LeaderboardPage] of up to [maxEntries] entries.
     */
    suspend fun fetchEntries(): Leaderboards.LeaderboardEntriesResult {
        // This request takes only the name and maxEntries, with no cursor or direction.
        val request = LeaderboardPlayerCentricEntriesQuery(
            leaderboardName,
            maxEntries
        )

        val valuesPage = userAgent.graphQlRepository
            .query(request)
            .dataAssertNoErrors.ngpLeaderboard

        // This uses the player-centric parser rather than the plain one used by the other entry
        // fetchers. Null fields are passed through unchanged.
        val parsedValues = LeaderboardEntriesParser.parsePlayerCentric(
            valuesPage?.__typename,
            valuesPage
                ?.onNGPLeaderboard
                ?.playerCentricEntries
        )

        return Leaderboards.LeaderboardEntriesResult().apply {
            status = parsedValues.status
            page = parsedValues.page
        }
    }
}
