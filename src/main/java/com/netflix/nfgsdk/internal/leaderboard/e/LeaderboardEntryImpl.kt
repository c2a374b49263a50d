/*
 * Holds one leaderboard row and exposes its player as a PlayerIdentity.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.leaderboard.LeaderboardEntry
import com.netflix.android.api.player.PlayerIdentity

data class LeaderboardEntryImpl(
    override val position: Int,
    override val rank: Int,
    override val score: Long,
    private val playerId: String,
    private val handle: String?
) : LeaderboardEntry {
    /**
     * Builds a new PlayerIdentityImpl from the stored id and handle on every read.
     */
    override val playerIdentity: PlayerIdentity
         get() = PlayerIdentityImpl(playerId, handle)
}
