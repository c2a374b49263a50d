package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.common.FetchDirection
import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardMoreEntriesBackwardQuery
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardEntriesResponse

/**
 * Retrieves a page of leaderboard entries starting at a cursor.
 *
 * @param leaderboardName Name of the leaderboard.
 * @param cursor Position the page is fetched from.
 * @param maxEntries Maximum number of leaderboard entries to return.
 * @param direction Direction to fetch for a page relative to a location.
 */
internal class valueOf(
    private val leaderboardName: String,
    private val cursor: String,
    private val maxEntries: Int,
    private val direction: FetchDirection,
    private val userAgent: UserAgent
) {
    /**
     * Fetches a [LeaderboardPage] for any [direction] other than [FetchDirection.AFTER].
     *
     * @return [LeaderboardPage] of entries retrieved.
     */
    private suspend fun fetchNonAfterPage(): LeaderboardEntriesResponse {
        // The cursor is the third argument, after the name and maxEntries.
        val request = LeaderboardMoreEntriesBackwardQuery(
            leaderboardName,
            maxEntries,
            cursor
        )

        val valuesPage = userAgent.graphQlRepository
            .query(request)
            .dataAssertNoErrors.ngpLeaderboard

        // Both fetchers hand their fields to the same parser, so status mapping does not depend on
        // direction.
        return LeaderboardEntriesParser.parse(
            valuesPage?.__typename,
            valuesPage
                ?.onNGPLeaderboard
                ?.moreEntries
                ?.leaderboardEntries
        )
    }

    /**
     * Fetches a [LeaderboardPage] of entries following the cursor.
     *
     * @return [LeaderboardPage] of entries retrieved.
     */
    private suspend fun fetchAfterPage(): LeaderboardEntriesResponse {
        val request = com.netflix.nfgsdk.internal.graphql.data.NetworkError(
            leaderboardName,
            maxEntries,
            cursor
        )

        val valuesPage = userAgent.graphQlRepository
            .query(request)
            .dataAssertNoErrors.ngpLeaderboard

        return LeaderboardEntriesParser.parse(
            valuesPage?.__typename,
            valuesPage
                ?.onNGPLeaderboard
                ?.moreEntries
                ?.leaderboardEntries
        )
    }

    /**
     * Fetches a [LeaderboardPage] of entries starting at the cursor in [direction].
     *
     * @return [LeaderboardPage] of entries retrieved.
     */
    suspend fun fetchPage(): Leaderboards.LeaderboardEntriesResult {
        // Direction is never sent in either request. Only AFTER picks a different request type,
        // and every other direction shares one query.
        val parsedValues = if (direction != FetchDirection.AFTER) {
            fetchNonAfterPage()
        } else {
            fetchAfterPage()
        }

        // Status and page are read from one parsed result. An exception from either fetch
        // propagates instead of producing a result.
        return Leaderboards.LeaderboardEntriesResult().apply {
            status = parsedValues.status
            page = parsedValues.page
        }
    }
}
