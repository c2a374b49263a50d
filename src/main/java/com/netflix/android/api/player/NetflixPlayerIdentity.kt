package com.netflix.android.api.player

/**
 * The signed-in player and other players' public identities.
 */
interface NetflixPlayerIdentity {
    /** Null until the player is signed in. */
    val currentPlayer: PlayerIdentity?

    fun getPlayerIdentities(playerIds: MutableList<String>, callback: GetPlayerIdentitiesCallback)

    fun interface GetPlayerIdentitiesCallback {
        fun onGetPlayerIdentities(result: GetPlayerIdentitiesResult)
    }

    class GetPlayerIdentitiesResult {
        @JvmField
        var status: RequestStatus? = null

        @JvmField
        var description: String? = null

        /** One result for each player id asked for, keyed by the id. */
        @JvmField
        var identities: Map<String, PlayerIdentityResult> = emptyMap()
    }

    class PlayerIdentityResult {
        @JvmField
        var status: PlayerIdentityStatus? = null

        @JvmField
        var playerIdentity: PlayerIdentity? = null
    }
}
