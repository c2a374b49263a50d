/*
 * Holds a leaderboard's name, which may be null, and its entry count.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardInfo

data class LeaderboardInfoImpl(
    private val name: String?,
    override val count: Int) : LeaderboardInfo {

    override val leaderboardName: String?
        get() = name
}
