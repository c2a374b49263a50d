package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileAgentListener(
    private val userId: String,
    private val name: String,
    private val callback: (status: Status, userProfile: UserProfile?) -> Unit
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        // The agent is passed along so the user callback can read the resulting profile once the
        // change completes.
        agent.JSONException(userId, name, SelectProfileUserCallback(callback, agent))
    }

    override fun onFailed() {
        // Failure reports the AuthFailureError.Logger status with a null profile, so callers must
        // handle null.
        valueOf.AuthFailureError("ProfilesGateRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback(AuthFailureError.Logger, null)
    }
}
