/*
 * Serves player identity lookups once the platform has handed over a UserAgent. The constructor
 * registers a platform callback that stores the agent. Until that happens, currentPlayer is null
 * and getPlayerIdentities reports that the platform is not initialized. With an agent, a
 * NetworkError object built from it fetches the identities on the IO dispatcher, and every
 * outcome, including failures, reaches the caller through postResult on the main dispatcher.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.PlayerIdentity
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.SdkImpl
import com.netflix.nfgsdk.internal.playeridentity.network.NetworkError

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class NetflixPlayerIdentityImpl(sdk: SdkImpl): NetflixPlayerIdentity {

    /**
     * Null until onUserAgentReady fires; each later call replaces it.
     */
    private var userAgent: UserAgent?=null
    init {
        sdk.platform.setCallback(object : PlatformCallback {
            override fun onUserAgentReady(agent: UserAgent) {
                userAgent = agent
            }

            override fun onStatusChanged(status: Status) {
                // Only logs; the stored agent is left unchanged.
                ErrorUtils.logError("nf_NetflixPlayerIdentityImpl", "onInitializationFailed $status")
            }
        })
    }

    override val currentPlayer: PlayerIdentity?
        get() {
            return userAgent?.currentProfile?.let {
                // A profile without a ucid yields the text "null" as the player id.
                PlayerIdentityImpl(it.ucid  ?: "null", it.fullHandle)
            }
        }

    override fun getPlayerIdentities(
        playerIds: MutableList<String>,
        callback: NetflixPlayerIdentity.GetPlayerIdentitiesCallback
    ) {
        // Read once into a local so the null check and the fetch use the same agent, even if the
        // callback replaces the field meanwhile.
        val agent = userAgent
        if (agent != null) {
            val retrievePlayerIdentities = NetworkError(agent, playerIds)
            // Turns any exception thrown by the fetch into an ERROR_UNKNOWN result whose
            // description is the error's message, which may be null.
            val handler = CoroutineExceptionHandler { _, error ->
                ErrorUtils.logError("nf_NetflixPlayerIdentityImpl", "Failed ${error.localizedMessage}")
                postResult(callback, buildResult(RequestStatus.ERROR_UNKNOWN, error.localizedMessage))
            }
            CoroutineScope(Dispatchers.IO).launch(handler) {
                val result = retrievePlayerIdentities.getPlayerIdentities()
                postResult(callback, result)
            }
        } else {
            val result = RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED
            // Also delivered through postResult, so the callback runs later on the main dispatcher
            // rather than inside this call.
            postResult(callback, buildResult(result, null))
        }

    }

    companion object {
        private fun postResult(callback: NetflixPlayerIdentity.GetPlayerIdentitiesCallback,
            result: NetflixPlayerIdentity.GetPlayerIdentitiesResult) {
            // Uses a fresh MainScope for each result; the launch queues the callback on the main
            // thread.
            MainScope().launch {
                callback.onGetPlayerIdentities(result)
            }
        }

        private fun buildResult(requestStatus: RequestStatus, description: String?): NetflixPlayerIdentity.GetPlayerIdentitiesResult {
            val result = NetflixPlayerIdentity.GetPlayerIdentitiesResult()
            result.status =requestStatus
            result.description = description
            return result
        }
    }

}
