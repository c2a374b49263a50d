/*
 * Exposes a ucid as the player id, along with a public handle that may be null.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.PlayerIdentity

internal class PlayerIdentityImpl(
    private val ucid: String,
    private val publicHandle: String?): PlayerIdentity {

    override val playerId: String
        get() = ucid

    override val handle: String?
        get() = publicHandle
}
