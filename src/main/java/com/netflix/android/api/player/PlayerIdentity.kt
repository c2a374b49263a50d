/*
 * Public identity of a player, as leaderboard entries and identity lookups return it.
 */
package com.netflix.android.api.player

interface PlayerIdentity {
    val playerId: String
    val handle: String?
}
