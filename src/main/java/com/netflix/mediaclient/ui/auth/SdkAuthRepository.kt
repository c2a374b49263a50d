/*
 * Implements AuthRepository over the platform's UserAgent: isLoggedIn reads the agent directly,
 * while every other call packs its arguments and callback into a listener object, so its callback
 * runs whenever that listener does rather than before the call returns.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Each call waits for the user agent through NetflixPlatformProvider with one of the ready
 * listeners of this package.
 */
class SdkAuthRepository : AuthRepository {
    /**
     * Any missing link (no platform, no service provider, no UserAgent) makes the chain null, and
     * null == true is false, so a platform that is not ready reads as logged out.
     */
    override fun isLoggedIn(): Boolean =
        NetflixPlatformProvider.getNetflixPlatform()?.serviceProvider?.getAgent(UserAgent::class.java)?.isUserLoggedIn == true

    override fun fetchLoginConfig(callback: (Status, NgpLoginConfigurationResponse?) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, LoginConfigReadyListener(callback))

    override fun getProfilesList(callback: (Status, List<UserProfile>) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, ProfilesListReadyListener(callback))

    override fun login(loginParams: LoginParams, callback: (Status) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, LoginReadyListener(callback, loginParams))

    override fun refreshProfiles(callback: (Status) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, RefreshProfilesReadyListener(callback))

    /**
     * userId and pin are handed to the listener as given.
     */
    override fun selectProfile(userId: String, pin: String, callback: (Status, UserProfile?) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, SelectProfileReadyListener(userId, pin, callback))
}
