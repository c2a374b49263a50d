/*
 * Implements ProfilesGateRepository by packing each call's arguments and callback into a listener
 * object, so the callback runs when that listener does, possibly after the user agent becomes
 * ready, and the nullable statuses pass through as the listener gives them.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Each call waits for the user agent through NetflixPlatformProvider with one of the agent
 * listeners of this package.
 */
class ProfilesGateRepositoryImpl : ProfilesGateRepository {
    override fun getProfilesList(callback: (Status?, List<UserProfile>) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, GetProfilesListAgentListener(callback))

    override fun refreshProfiles(callback: (Status) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, RefreshProfilesAgentListener(callback))

    /**
     * userId and pin are handed to the listener as given.
     */
    override fun selectProfile(userId: String, pin: String, callback: (Status?, UserProfile?) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, SelectProfileAgentListener(userId, pin, callback))
}
