/*
 * Once the user agent is ready, selects a profile by user id and name and reports the status and
 * the resulting profile to the caller. SelectProfileUserCallback gets the same agent so it can
 * read the current profile after the change.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileAgentListener(
    private val userId: String,
    private val name: String,
    private val callback: (status: Status, userProfile: UserProfile?) -> Unit
) : AgentReadyListener<UserAgent> {

    override fun onReady(agent: UserAgent) {
        // The agent is passed along because the completion event carries only the id and name, not
        // a profile object.
        agent.selectProfile(userId, name, SelectProfileUserCallback(callback, agent))
    }

    override fun onFailed() {
        // Failure reports the StatusCodes.NGP_PLATFORM_NOT_CREATED status with a null profile, so callers must
        // handle null.
        ErrorUtils.logError("ProfilesGateRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED, null)
    }
}
