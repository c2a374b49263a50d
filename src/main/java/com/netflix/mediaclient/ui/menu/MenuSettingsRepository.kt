/*
 * Supplies a menu's settings screen with the device ESN, version strings and user profile data,
 * and passes on its logout, profile refresh and profile selection requests. Each callback-based
 * method registers an agent-ready listener with NetflixPlatformProvider for ConfigurationAgent or
 * UserAgent and answers only through the caller's lambda. In onFailed it logs under TAG and
 * reports a failure: an empty ESN, or NGP_PLATFORM_NOT_CREATED. In onReady it queries or drives
 * the agent and forwards the result. The one piece of shared state is the current profile, which
 * getProfilesList caches and clear resets.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.configuration.ConfigurationAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.HkdfGenerator

class MenuSettingsRepository : MenuRepository {
    /**
     * Written only by getProfilesList and read only as that method's fallback when the agent has
     * no profile list; clear sets it back to null.
     */
    private var currentProfile: UserProfile? = null

    override fun clear() {
        currentProfile = null
    }

    /**
     * The ESN comes back through onResponse once the platform reports the configuration agent
     * ready or failed, not through this call's return value.
     */
    override fun getEsn(onResponse: (esn: String) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(
            ConfigurationAgent::class.java,
            object : AgentReadyListener<ConfigurationAgent> {
                override fun onFailed() {
                    ErrorUtils.logError(TAG, "getEsn NetflixPlatformProvider registerAgentReadyListener failed")
                    // This callback has no status parameter, so a failure reaches the caller only
                    // as an empty ESN.
                    onResponse("")
                }

                override fun onReady(agent: ConfigurationAgent) {
                    val esn = agent.NoConnectionError().ParseError()
                    onResponse(esn)
                }
            }
        )

    override fun getGameAppVersion(context: Context): String =
        HkdfGenerator.getVersionName(context)

    /**
     * Unlike getGameAppVersion, this value is fixed in code and not read from the installed
     * package through the context.
     */
    override fun getNgpUserVersion(): String =
        "0.8.3+607.634835bd"

    override fun getProfilesList(onResponse: (loginStatus: Status, profilesList: List<UserProfile>, currentUserProfile: UserProfile?) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
            override fun onFailed() {
                ErrorUtils.logError(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                // Each UserAgent failure path reports this status, with an empty or null payload.
                onResponse(com.netflix.mediaclient.android.app.StatusCodes.NGP_PLATFORM_NOT_CREATED, emptyList(), null)
            }

            override fun onReady(agent: UserAgent) {
                val resultList = agent.allProfiles?.toList()
                // The cache is updated before the callback runs, so code inside onResponse already
                // sees the new value.
                currentProfile = agent.currentProfile

                // let returns onResponse's Unit result, which is non-null, so the elvis branch
                // runs only when allProfiles was null. In that case the status is still OK, the
                // list is empty and the profile is the one just cached, so both branches pass the
                // same current profile.
                resultList?.let { onResponse(com.netflix.mediaclient.android.app.StatusCodes.OK, it, agent.currentProfile) }
                    ?: onResponse(com.netflix.mediaclient.android.app.StatusCodes.OK, emptyList(), currentProfile)

            }
        }
    )

    override fun logout(onResponse: (loginStatus: Status, loginErrorMsg: String?) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onFailed() {
                    ErrorUtils.logError(TAG, "logout NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(com.netflix.mediaclient.android.app.StatusCodes.NGP_PLATFORM_NOT_CREATED, null)
                }

                override fun onReady(agent: UserAgent) {
                    agent.logoutUser(
                        object : UserAgentCallback() {
                            override fun onLogoutComplete(status: Status, errorMessage: String?) {
                                // The base callback handling runs before the caller is notified,
                                // and status and errorMessage are passed on unchanged.
                                super.onLogoutComplete(status, errorMessage)
                                onResponse(status, errorMessage)

                            }
                        }
                    )
                }
            }
        )

    override fun refreshProfiles(onResponse: (refreshStatus: Status) -> Unit) =
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onFailed() {
                    ErrorUtils.logError(TAG, "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(com.netflix.mediaclient.android.app.StatusCodes.NGP_PLATFORM_NOT_CREATED)
                }

                override fun onReady(agent: UserAgent) {
                    agent.refreshProfiles(
                        object : UserAgentCallback() {
                            override fun onRefreshProfilesComplete(status: Status) {
                                super.onRefreshProfilesComplete(status)
                                // The refreshed profiles are not delivered here; callers get only
                                // the status and would call getProfilesList to read them.
                                onResponse(status)
                            }
                        }
                    )
                }
            }
        )

    override fun selectProfile(
        profileGuid: String?,
        pin: String,
        onResponse: (refreshStatus: Status, currentUserProfile: UserProfile?) -> Unit
    ) =
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onFailed() {
                    ErrorUtils.logError(TAG, "selectProfile NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(com.netflix.mediaclient.android.app.StatusCodes.NGP_PLATFORM_NOT_CREATED, null)
                }

                override fun onReady(agent: UserAgent) {
                    agent.selectProfile(profileGuid, pin,
                        object : UserAgentCallback() {
                            override fun onProfileChangeComplete(status: Status, profile: String?, errorMessage: String?) {
                                super.onProfileChangeComplete(status, profile, errorMessage)
                                // The profile string from the callback is ignored and
                                // agent.currentProfile is read at completion instead;
                                // currentProfile is not updated here.
                                onResponse(status, agent.currentProfile)
                            }
                        }
                    )
                }
            }
        )

    companion object {
        // Log tag used by every onFailed branch.
        const val TAG: String = "MenuSettingsRepository"
    }

}
