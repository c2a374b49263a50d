package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Waits for UserAgent, then asks it to switch to profileId using pin. The result arrives
 * through callback.
 */
class ProfilePinSelectListener(private val profileId: String,
                               private val pin: String,
                               private val callback: (status: Status?, profile: UserProfile?) -> Unit):
    AgentReadyListener<UserAgent> {

    override fun onReady(agent: UserAgent) {
        agent.selectProfile(profileId, pin, ProfilePinSelectCallback(callback, agent))
    }

    /**
     * When the manager cannot be obtained, the callback still runs once, with
     * StatusCodes.NGP_PLATFORM_NOT_CREATED and no profile.
     */
    override fun onFailed() {
        ErrorUtils.logError("ProfilePinRepository", "selectProfile NetflixPlatformProvider registerAgentReadyListener failed")
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED, null)
    }
}
