package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Waits for GameUserManager, then asks it to switch to profileId using pin. The result arrives
 * through callback.
 */
class ProfilePinSelectListener(private val profileId: String,
                               private val pin: String,
                               private val callback: (status: Status?, profile: UserProfile?) -> Unit):
    AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        agent.JSONException(profileId, pin, ProfilePinSelectCallback(callback, agent))
    }

    /**
     * When the manager cannot be obtained, the callback still runs once, with
     * AuthFailureError.Logger and no profile.
     */
    override fun onFailed() {
        valueOf.AuthFailureError("ProfilePinRepository", "selectProfile NetflixPlatformProvider registerAgentReadyListener failed")
        callback(AuthFailureError.Logger, null)
    }
}
