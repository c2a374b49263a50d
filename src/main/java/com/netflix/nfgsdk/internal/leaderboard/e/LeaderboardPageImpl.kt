/*
 * Holds one page of leaderboard entries with its cursors and answers the paging questions from
 * flags set at construction.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.leaderboard.LeaderboardPage

data class LeaderboardPageImpl(
    override val startCursor: String?,
    override val endCursor: String?,
    private val hasNextPage : Boolean,
    private val hasPreviousPage : Boolean,
    private val entries: List<LeaderboardEntry>) : LeaderboardPage {

    override val leaderboardEntries: List<LeaderboardEntry>
        get() = entries

    /**
     * Returns the stored hasNextPage flag unchanged; it is not derived from the entries list.
     */
    override fun hasMoreAfterEnd(): Boolean  = hasNextPage

    override fun hasMoreBeforeStart(): Boolean = hasPreviousPage
}
