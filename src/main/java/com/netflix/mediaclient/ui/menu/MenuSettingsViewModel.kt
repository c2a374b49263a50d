package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.logE
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class MenuSettingsViewModel(private val repository: MenuRepository) : ViewModel() {

    /**
     * Events to be handled by the UI. These are mostly error dialogs.
     */
    sealed class Event {
        object Close : Event()
        object Loading : Event()

        data class ShowPinDialog(val profile: UserProfile) : Event()
        data class ShowHandleCreationFlow(val profile: UserProfile) : Event()
        data class ShowProfileSwitchError(val status: Status) : Event()
        data class ShowLogoutError(val status: Status, val message: String?) : Event()

        object ShowRefreshProfilesError : Event()
        object ShowProfileSwitchOfflineError : Event()
    }

    /**
     * [LiveData] that keeps track of the available user profiles.
     */
    private val profilesLiveData: MutableLiveData<List<UserProfile>> = MutableLiveData()

    /**
     * [LiveData] for the ESN.
     */
    private val esnLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * [SingleLiveEvent] for events handling.
     */
    val navigateTo = SingleLiveEvent<Event>()

    /**
     * The current [UserProfile].
     */
    var currentProfile: UserProfile? = null

    /**
     * The [LiveData] for the available user profiles.
     */
    val profiles: LiveData<List<UserProfile>>
        get() = profilesLiveData
    val esn: LiveData<String>
        get() = esnLiveData
    val ngpVersion: String
        get() = repository.ngpUserVersion

    /**
     * Retrieves the list of user profiles for the current account.
     */
    fun fetchProfilesList() {
        repository.getProfilesList { status, list, profile ->
            handleResponse(status, list, profile)
        }
    }

    /**
     * Publishes the non-kids profiles, or closes the menu on a logger status.
     */
    private fun handleResponse(status: Status, list: List<UserProfile>, profile: UserProfile?) {
        // A Logger status closes the menu and leaves currentProfile and the published list
        // unchanged, so observers keep the last list.
        if (StatusCodes.NGP_PLATFORM_NOT_CREATED == status) {
            navigateTo.value = Event.Close
            return
        }
        currentProfile = profile
        // Kids profiles are filtered out, but currentProfile is stored unfiltered, so it can be a
        // profile missing from this list.
        profilesLiveData.value = list.filter { !it.isKidsProfile }
    }

    /**
     * Retrieves the ESN.
     */
    fun getEsn() {
        repository.getEsn { esn ->
            esnLiveData.value = esn
        }
    }

    /**
     * Retrieves the Game App version.
     */
    fun getGameAppVersion(context: Context): String? {
        return repository.getGameAppVersion(context)
    }

    /**
     * Shows the No Internet connectivity dialog.
     */
    fun handleNoNetworkConnectivity() {
        navigateTo.value = Event.ShowProfileSwitchOfflineError
    }

    /**
     * Logouts of the Netflix account.
     */
    fun logout() {
        repository.logout { status, message ->
            handleLogoutResponse(status, message)
        }
    }

    private fun handleLogoutResponse(status: Status, message: String?) {
        if (status.JSONException()) {
            navigateTo.value = Event.Close
            return
        }
        // The message is passed on as is and may be null.
        navigateTo.value = Event.ShowLogoutError(status, message)
    }

    override fun onCleared() {
        super.onCleared()
        // Repository work is tied to this ViewModel's lifetime, so it is cleared here.
        repository.clear()
    }

    //region [refreshProfilesList] related methods

    /**
     * Refreshes the list of user profiles for the current account.
     */
    fun refreshProfilesList() {
        repository.refreshProfiles { status ->
            handleRefreshProfilesResponse(status)
        }

        // Loading is posted after the refresh request is made, so the event set by the callback
        // replaces it.
        navigateTo.value = Event.Loading
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        if (status.JSONException()) {
            // On this status the list is loaded again, which republishes both profiles and
            // currentProfile.
            fetchProfilesList()
            return
        }
        navigateTo.value = Event.ShowRefreshProfilesError
    }

    //endregion

    //region [selectProfile] related methods

    /**
     * Selects the profile from the list.
     *
     * @param profile the [UserProfile] that was selected
     */
    fun selectProfile(profile: UserProfile) {
        // Pin-locked profiles get no request here. The guid-and-pin overload below sends it once a
        // pin is entered.
        if (profile.isProfilePinLocked) {
            navigateTo.value = Event.ShowPinDialog(profile)
        } else {
            repository.selectProfile(
                profile.profileGuid,
                ""
            ) { status, selectedProfile ->
                handleProfileSelectionResponse(status, selectedProfile)
            }

            navigateTo.value = Event.Loading
        }
    }

    /**
     * Tries to select a pin locked profile.
     *
     * @param profile the guid of the profile being selected
     * @param enteredPin the pin that was entered on the device
     */
    fun selectProfile(profile: String, enteredPin: String) {
        // Unlike the unlocked path, this overload posts no Loading event.
        repository.selectProfile(
            profile,
            enteredPin
        ) { status, selectedProfile ->
            handleProfileSelectionResponse(status, selectedProfile)
        }
    }

    /**
     * On success, starts the handle creation flow when the profile needs it, otherwise closes.
     */
    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        if (status.JSONException()) {
            // currentProfile is replaced even when the returned profile is null.
            currentProfile = profile
            // A null profile never starts handle creation and just closes the menu.
            if (profile != null && logE.JSONException(profile)) {
                navigateTo.value = Event.ShowHandleCreationFlow(profile)
                return
            }
            navigateTo.value = Event.Close
            return
        }
        // This status shows the same offline dialog as handleNoNetworkConnectivity.
        if (status.isRecoverable) {
            navigateTo.value = Event.ShowProfileSwitchOfflineError
            return
        }
        navigateTo.value = Event.ShowProfileSwitchError(status)
    }

    //endregion

}
