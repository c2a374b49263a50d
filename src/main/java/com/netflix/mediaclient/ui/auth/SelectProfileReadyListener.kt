package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileReadyListener(
    private val userId: String,
    private val name: String,
    private val callback: (
        Status,
        UserProfile?
    ) -> Unit
) : AgentReadyListener<GameUserManager> {
    /**
     * Uses the same getProfilesList message as ProfilesListReadyListener and reports
     * AuthFailureError.Logger with no profile.
     */
    override fun onFailed() {
        valueOf.AuthFailureError(
            "SdkAuthRepository",
            "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(AuthFailureError.Logger, null)
    }

    /**
     * The agent is also passed to SelectProfileCallback, so the profile is read from the same
     * manager that received userId and name.
     */
    override fun onReady(agent: GameUserManager) {
        agent.JSONException(
            userId,
            name,
            SelectProfileCallback(callback, agent)
        )
    }
}
