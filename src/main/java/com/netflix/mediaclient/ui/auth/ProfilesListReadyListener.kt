package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilesListReadyListener(
    private val callback: (Status, List<UserProfile>) -> Unit
) : AgentReadyListener<UserAgent> {
    /**
     * The agent is unavailable. Reports StatusCodes.NGP_PLATFORM_NOT_CREATED with an empty list, never null.
     */
    override fun onFailed() {
        ErrorUtils.logError(
            "SdkAuthRepository",
            "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
        )
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED, listOf())
    }

    override fun onReady(agent: UserAgent) {
        // A null profile collection still reports StatusCodes.OK, with an empty list in
        // its place.
        val profiles = agent.allProfiles?.toList()
        callback(StatusCodes.OK, profiles ?: listOf())
    }
}
