package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardStatus

/**
 * DataModel object holding a response with leaderboard entries.
 *
 * @property status status of the response
 * @property page the entries in that page of the leaderboard.
 */
data class LeaderboardEntriesResponse (
    val status: LeaderboardStatus,
    val page: LeaderboardPageImpl? = null,
)
