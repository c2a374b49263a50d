/*
 * Triggers a profile refresh once the user agent is ready. The status reaches the caller through
 * RefreshProfilesCallback, or directly from onFailed when no agent can be obtained.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent

class RefreshProfilesReadyListener(
    private val callback: (Status) -> Unit
) : AgentReadyListener<UserAgent> {
    /**
     * The agent is unavailable. Reports StatusCodes.NGP_PLATFORM_NOT_CREATED after passing the tag and message
     * to ErrorUtils.logError.
     */
    override fun onFailed() {
        ErrorUtils.logError(
            "SdkAuthRepository",
            "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED)
    }

    override fun onReady(agent: UserAgent) {
        // Passing the same lambda means the caller sees one Status callback, whether the agent
        // failed or the refresh finished.
        agent.refreshProfiles(RefreshProfilesCallback(callback))
    }
}
