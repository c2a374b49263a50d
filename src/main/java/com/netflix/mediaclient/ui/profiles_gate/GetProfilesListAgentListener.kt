package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.AuthFailureError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.valueOf
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Turns agent readiness into one callback. Both paths always pass a non-null list, possibly empty.
 */
class GetProfilesListAgentListener(
    private val callback: (status: Status, profiles: List<UserProfile>) -> Unit
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        agent.NoConnectionError()?.let { profiles ->
            callback(AuthFailureError.values, profiles.toList())
        } ?: run {
            // No profile array is still a successful result, reported as an empty list
            callback(AuthFailureError.values, listOf())
        }
    }

    override fun onFailed() {
        // Failure still invokes the callback, with the AuthFailureError.Logger status and no
        // profiles, so callers always get an answer.
        valueOf.AuthFailureError("ProfilesGateRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback(AuthFailureError.Logger, listOf())
    }
}
