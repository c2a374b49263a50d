/*
 * Links the agent-ready step to a profile refresh. Once the user agent is ready, the refresh
 * starts. The caller's status-only callback then gets its value from the wrapper's completion hook
 * or from onFailed.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent

class RefreshProfilesAgentListener(
    private val callback: (status: Status) -> Unit
) : AgentReadyListener<UserAgent> {

    override fun onReady(agent: UserAgent) {
        // The caller hears back only when the agent calls onRefreshProfilesComplete on this
        // wrapper.
        agent.refreshProfiles(RefreshProfilesUserCallback(callback))
    }

    override fun onFailed() {
        // If the agent never becomes ready, the caller still gets a single status,
        // StatusCodes.NGP_PLATFORM_NOT_CREATED.
        ErrorUtils.logError("ProfilesGateRepository", "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED)
    }

}
