/*
 * Switches the active profile to the given userId and name once the user agent is ready, then
 * reports the status and the resulting profile to the caller's lambda.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileReadyListener(
    private val userId: String,
    private val name: String,
    private val callback: (
        Status,
        UserProfile?
    ) -> Unit
) : AgentReadyListener<UserAgent> {
    /**
     * Uses the same getProfilesList message as ProfilesListReadyListener and reports
     * StatusCodes.NGP_PLATFORM_NOT_CREATED with no profile.
     */
    override fun onFailed() {
        ErrorUtils.logError(
            "SdkAuthRepository",
            "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED, null)
    }

    override fun onReady(agent: UserAgent) {
        // The agent is also handed to SelectProfileCallback, so the same instance that performs
        // the selection is the one asked for the current profile afterwards.
        agent.selectProfile(
            userId,
            name,
            SelectProfileCallback(callback, agent)
        )
    }
}
