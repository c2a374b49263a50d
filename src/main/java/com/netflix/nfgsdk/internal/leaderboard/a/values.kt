package com.netflix.nfgsdk.internal.leaderboard.a

import com.netflix.android.api.leaderboard.LeaderboardPage
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.`Request$ResourceLocationType`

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
        val request = `Request$ResourceLocationType`(
            leaderboardName,
            maxEntries
        )

        val valuesPage = userAgent.AuthFailureError()
            .NetworkError(request)
            .dataAssertNoErrors().values()

        // This uses the two-argument AuthFailureError parser rather than the valueOf parser used
        // by the cursor-based fetchers. Null fields are passed through unchanged.
        val parsedValues = AuthFailureError.NetworkError.AuthFailureError(
            valuesPage?.values(),
            valuesPage
                ?.valueOf()
                ?.NetworkError()
        )

        return Leaderboards.LeaderboardEntriesResult().apply {
            status = parsedValues.valueOf()
            page = parsedValues.NetworkError()
        }
    }
}
