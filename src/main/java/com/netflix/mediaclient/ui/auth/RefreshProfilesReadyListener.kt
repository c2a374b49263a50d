package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesReadyListener(
    private val callback: (Status) -> Unit
) : AgentReadyListener<GameUserManager> {
    /**
     * The agent is unavailable. Reports AuthFailureError.Logger after passing the tag and message
     * to valueOf.AuthFailureError.
     */
    override fun onFailed() {
        valueOf.AuthFailureError(
            "SdkAuthRepository",
            "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(AuthFailureError.Logger)
    }

    override fun onReady(agent: GameUserManager) {
        // The outcome reaches callback through RefreshProfilesCallback.
        agent.values(RefreshProfilesCallback(callback))
    }
}
