/*
 * Looks up one leaderboard's details and turns the reply into a LeaderboardInfoResult. fetchInfo
 * builds a LeaderboardInfoQuery from the stored name, runs it through the user agent's GraphQL
 * repository, and passes the returned leaderboard node to toInfoResult. toInfoResult chooses the
 * status from the node's typename and whether a player count is present, and sets info only in the
 * OK case.
 */
package com.netflix.nfgsdk.internal.leaderboard.a

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.leaderboard.LeaderboardInfo
import com.netflix.android.api.leaderboard.LeaderboardStatus
import com.netflix.android.api.leaderboard.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.LeaderboardInfoQuery
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboard
import com.netflix.nfgsdk.internal.graphql.data.a.NgpLeaderboardNotFoundError
import com.netflix.nfgsdk.internal.leaderboard.e.LeaderboardInfoImpl

/**
 * Returns information about a specific leaderboard.
 *
 * @param leaderboardName Name of the leaderboard.
 */
internal class NetworkError(
    private val leaderboardName: String,
    private val userAgent: UserAgent
) {
    private fun toInfoResult(
        values: LeaderboardInfoQuery.NgpLeaderboard?
    ): Leaderboards.LeaderboardInfoResult {
        val typename = values?.__typename
        // If values is null, both typename and score are null, so the when below takes the else
        // branch and returns ERROR_UNKNOWN.
        val score = values?.onNGPLeaderboard?.totalPlayerEntries

        return try {
            when (typename) {
                NgpLeaderboard.ngpLeaderboard.name -> {
                    // A node of the leaderboard type that has no player count still counts as a
                    // failure, so it gets ERROR_UNKNOWN rather than OK.
                    if (score == null) {
                        Leaderboards.LeaderboardInfoResult().apply {
                            status = LeaderboardStatus.ERROR_UNKNOWN
                            info = null
                        }
                    } else {
                        Leaderboards.LeaderboardInfoResult().apply {
                            status = LeaderboardStatus.OK
                            // Because score was read through onNGPLeaderboard and is non-null
                            // here, onNGPLeaderboard is non-null, so the !! below does not throw.
                            info = LeaderboardInfoImpl(
                                values?.onNGPLeaderboard!!.name,
                                score
                            )
                        }
                    }
                }
                // Only the not-found typename maps to ERROR_UNKNOWN_LEADERBOARD, and info stays
                // null.
                NgpLeaderboardNotFoundError.ngpLeaderboardNotFoundError.name -> {
                    Leaderboards.LeaderboardInfoResult().apply {
                        status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
                        info = null
                    }
                }
                else -> {
                    "Unknown typename: $typename"
                    Leaderboards.LeaderboardInfoResult().apply {
                        status = LeaderboardStatus.ERROR_UNKNOWN
                        info = null
                    }
                }
            }
        } catch (e: ApolloException) {
            "ApolloException ${e.localizedMessage}"

            Leaderboards.LeaderboardInfoResult().apply {
                status = LeaderboardStatus.ERROR_INTERNAL
                info = null
            }
        }
    }

    /**
     * Fetches [LeaderboardInfo].
     *
     * @return Fetched [LeaderboardInfo].
     */
    suspend fun fetchInfo(): Leaderboards.LeaderboardInfoResult {
        val request = LeaderboardInfoQuery(leaderboardName)

        val values = userAgent.graphQlRepository
            .query(request)
            .dataAssertNoErrors.ngpLeaderboard

        // The result is passed on as is: a null ngpLeaderboard here becomes ERROR_UNKNOWN in
        // toInfoResult.
        return toInfoResult(values)
    }
}
