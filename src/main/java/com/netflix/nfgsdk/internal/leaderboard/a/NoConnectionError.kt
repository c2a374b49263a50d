package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardTopEntriesQuery

/**
 * Retrieves entries of a leaderboard.
 *
 * @param leaderboardName Name of the leaderboard.
 * @param maxEntries Maximum number of leaderboard entries to return.
 */
internal class NoConnectionError(
    private val leaderboardName: String,
    private val maxEntries: Int,
    private val userAgent: UserAgent
) {
    /**
     * Fetches a [LeaderboardPage] of up to [maxEntries] entries.
     *
     * @return [LeaderboardPage] of entries retrieved.
     */
    suspend fun fetchEntries(): Leaderboards.LeaderboardEntriesResult {
        val request = LeaderboardTopEntriesQuery(
            leaderboardName,
            maxEntries
        )

        // Exceptions from the request propagate to the caller. Only null fields are passed on to
        // the parser.
        val valuesPage = userAgent.graphQlRepository
            .query(request)
            .dataAssertNoErrors.ngpLeaderboard

        // Each safe call turns a missing level into a null argument rather than throwing. The
        // parser decides the status for null input.
        val parsedValues = LeaderboardEntriesParser.parse(
            valuesPage?.__typename,
            valuesPage
                ?.onNGPLeaderboard
                ?.topEntries
                ?.leaderboardEntries
        )

        // Status and page come from the same parsed result, so they always describe the same
        // response.
        return Leaderboards.LeaderboardEntriesResult().apply {
            status = parsedValues.status
            page = parsedValues.page
        }
    }
}
