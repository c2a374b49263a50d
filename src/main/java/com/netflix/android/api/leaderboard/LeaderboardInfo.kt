package com.netflix.android.api.leaderboard

interface LeaderboardInfo {
    val leaderboardName: String?

    /** The number of players with an entry. */
    val count: Int
}
