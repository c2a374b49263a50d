package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilesListReadyListener(
    private val callback: (Status, List<UserProfile>) -> Unit
) : AgentReadyListener<GameUserManager> {
    /**
     * The agent is unavailable. Reports AuthFailureError.Logger with an empty list, never null.
     */
    override fun onFailed() {
        valueOf.AuthFailureError(
            "SdkAuthRepository",
            "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(AuthFailureError.Logger, listOf())
    }

    override fun onReady(agent: GameUserManager) {
        // A null profile collection still reports AuthFailureError.values, with an empty list in
        // its place.
        val profiles = agent.NoConnectionError()?.toList()
        callback(AuthFailureError.values, profiles ?: listOf())
    }
}
