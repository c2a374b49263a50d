package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesAgentListener(
    private val callback: (status: Status) -> Unit
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        // The callback runs later from RefreshProfilesUserCallback.onRefreshProfilesComplete, not
        // from this call.
        agent.values(RefreshProfilesUserCallback(callback))
    }

    override fun onFailed() {
        // If the agent never becomes ready, the caller still gets a single status,
        // AuthFailureError.Logger.
        valueOf.AuthFailureError("ProfilesGateRepository", "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
        callback(AuthFailureError.Logger)
    }

}
