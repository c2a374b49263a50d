/*
 * Backs the profile selection gate. It loads the profile list from ProfilesGateRepository, filters
 * it, and turns repository results and user taps into one-shot Event values on navigateTo. Once
 * the UserAgent is ready, a status listener is registered that closes the gate on logout, and
 * onCleared removes it again. A pin-locked profile only triggers the pin dialog; other profiles go
 * straight to the repository, and its answer decides between the handle flow, closing the gate or
 * showing an error.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.service.user.logE
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilesGateViewModel(private val repository: ProfilesGateRepository) : ViewModel() {
    sealed class Event {
        data class ShowError(val status: Status?) : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        object NavigateToHandleFlow : Event()
        object Close: Event()
        object ShowLoading : Event()
    }

    private val profilesData = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>> = profilesData

    /**
     * userAgent and logoutListener are set together in onReady so that onCleared can unregister
     * the same listener from the same agent; a null agent leaves both null.
     */
    private var userAgent: UserAgent? = null
    private var logoutListener: UserStatusListener? = null
    val navigateTo = SingleLiveEvent<Event>()

    init {
        // Register to logout event so the gate is closed in this case
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, object : AgentReadyListener<UserAgent> {
            override fun onReady(agent: UserAgent?) {
                agent?.let {
                    userAgent = agent
                    logoutListener = object: UserStatusListener {
                        override fun onLogin() {

                        }

                        override fun onProfileChange(success: Boolean) {
                        }

                        // Logout is the only status change this listener acts on, and it closes
                        // the gate.
                        override fun onLogout(logoutReason: UserAgent.LogoutReason?) {
                            navigateTo.value = Event.Close
                        }

                        fun onAccountInvalid() {

                        }

                    }
                    it.addListener(logoutListener)
                }
            }

            override fun onFailed() {

            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        // If onReady never received an agent, logoutListener is null and nothing is removed.
        logoutListener?.let{
            userAgent?.removeListener(it)
        }
    }

    // Handles the repository response for the profiles list; kids profiles are left out.
    private fun handleResponse(status: Status?, profilesList: List<UserProfile>) {
        // A platform-not-created status posts the error and leaves profiles untouched, so
        // observers keep the previous list; any other status, null included, publishes the list.
        if (StatusCodes.NGP_PLATFORM_NOT_CREATED == status) {
            navigateTo.value = Event.ShowError(status)
            return
        }
        // Example: three profiles, one of them a kids profile, publish a list of two.
        profilesData.value = profilesList.filter { !it.isKidsProfile }
    }

    // Handles the repository response for the refresh profiles list action
    private fun handleRefreshProfilesResponse(status: Status) {
        // This handler never updates profiles: it either closes the gate or shows the status as an
        // error.
        if (status.JSONException()) {
            navigateTo.value = Event.Close
            return
        }
        navigateTo.value = Event.ShowError(status)
    }

    // Handles the repository response for the select profile action
    private fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        // JSONException() true and logE.JSONException(profile) true lead to the handle flow;
        // JSONException() true with a null profile or a false check closes the gate; a null status
        // or a false JSONException() shows an error.
        if (status != null && status.JSONException()) {
            if (profile != null && logE.JSONException(profile)) {
                navigateTo.value = Event.NavigateToHandleFlow
                return
            }
            navigateTo.value = Event.Close
            return
        }
        navigateTo.value = Event.ShowError(status)
    }

/**
 * UI Event methods.
 */
    // Fetch the list of profiles.
    fun fetchProfilesList() {
        repository.getProfilesList { status, profilesList -> handleResponse(status, profilesList) }
    }

    // Action called to refresh the profiles list.
    fun refreshProfilesList() {
        repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    // User has selected a profile.
    fun selectProfile(profile: UserProfile) {
        // No repository call is made for a locked profile; the screen only receives ShowPinDialog
        // for it.
        if (profile.isProfilePinLocked) {
            navigateTo.value = Event.ShowPinDialog(profile)
            return
        }

        repository.selectProfile(profile.profileGuid, "") { status, selectedProfile ->
            handleProfileSelectionResponse(status, selectedProfile)
        }

        navigateTo.value = Event.ShowLoading
    }
}
