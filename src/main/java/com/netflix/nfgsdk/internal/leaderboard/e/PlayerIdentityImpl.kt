/*
 * Plain holder of a player id and an optional handle.
 */
package com.netflix.nfgsdk.internal.leaderboard.e

import com.netflix.android.api.player.PlayerIdentity

internal class PlayerIdentityImpl(
    override val playerId: String,
    override val handle: String?): PlayerIdentity
