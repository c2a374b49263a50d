package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Turns agent readiness into one callback. Both paths always pass a non-null list, possibly empty.
 */
class GetProfilesListAgentListener(
    private val callback: (status: Status, profiles: List<UserProfile>) -> Unit
) : AgentReadyListener<UserAgent> {

    override fun onReady(agent: UserAgent) {
        agent.allProfiles?.let { profiles ->
            callback(StatusCodes.OK, profiles.toList())
        } ?: run {
            // No profile array is still a successful result, reported as an empty list
            callback(StatusCodes.OK, listOf())
        }
    }

    override fun onFailed() {
        // Failure still invokes the callback, with the StatusCodes.NGP_PLATFORM_NOT_CREATED status and no
        // profiles, so callers always get an answer.
        ErrorUtils.logError("ProfilesGateRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback(StatusCodes.NGP_PLATFORM_NOT_CREATED, listOf())
    }
}
