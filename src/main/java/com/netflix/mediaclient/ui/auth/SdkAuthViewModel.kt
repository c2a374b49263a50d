/*
 * Turns AuthRepository callbacks into Event values on one LiveData stream that SdkAuthActivity
 * observes. Separate LiveData holds the login countries, the chosen phone code and the filtered
 * profile list. Creating the view model starts a login-config fetch; checkAuthStatus,
 * handleWelcomeCta, login and the profile methods then move the flow on. Private handlers turn
 * each repository status into a navigation, a Close or a ShowError carrying that status.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.logE as ProfileUtils
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.util.l10n.UserLocale

class SdkAuthViewModel(private val repository: AuthRepository) : ViewModel() {
    enum class AuthFlow {
        WELCOME,
        LOGIN,
        PROFILES_GATE,
        HANDLE_CREATION
    }

    sealed class Event {
        data class NavigateTo(val destination: AuthFlow): Event()
        data class ShowError(val status: Status?, val destination: AuthFlow): Event()
        data class ShowPinDialog(val profile: UserProfile): Event()

        object Close: Event()
        object ShowLoading: Event()
    }

    /**
     * Values are set with value, which LiveData allows only on the main thread, so repository
     * callbacks must arrive there. A late observer receives only the latest event.
     */
    private val events = MutableLiveData<Event>()
    private val profilesData = MutableLiveData<List<UserProfile>>()

    /**
     * Stays null until handleWelcomeCta or a successful login sets it. After that, checkAuthStatus
     * emits no WELCOME event, for example when onCreate runs again with the same retained view
     * model.
     */
    private var lastFlow: AuthFlow? = null

    private val countriesData = MutableLiveData<List<NgpLoginConfigurationResponse.Countries>>()
    private val currentCountryCodeData = MutableLiveData<PhoneCode>()

    init {
        // Fetch the login config when the view model is created
        fetchLoginConfig()
    }

    /**
     * A non-null status whose JSONException() returns true leads to the profiles gate. A null
     * status or a false result becomes ShowError for LOGIN, which the activity answers with the
     * login dialog or the update callback.
     */
    private fun handleLoginResponse(status: Status?) {
        if (status != null && status.JSONException()) {
            events.value = Event.NavigateTo(AuthFlow.PROFILES_GATE)
            lastFlow = AuthFlow.PROFILES_GATE
            return
        }
        events.value = Event.ShowError(status, AuthFlow.LOGIN)
    }

    /**
     * On a true status check, a non-null profile that passes ProfileUtils.JSONException yields
     * HANDLE_CREATION, and anything else yields Close. A null or failing status gives ShowError
     * for PROFILES_GATE, which the activity handles by finishing.
     */
    private fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        if (status != null && status.JSONException()) {
            if (profile != null && ProfileUtils.JSONException(profile)) {
                events.value = Event.NavigateTo(AuthFlow.HANDLE_CREATION)
                return
            }
            events.value = Event.Close
            return
        }
        events.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
    }

    /**
     * Unlike the other handlers, this one takes a non-null status.
     */
    private fun handleRefreshProfilesResponse(status: Status) {
        if (status.JSONException()) {
            events.value = Event.Close
            return
        }
        events.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
    }

    private fun handleResponse(status: Status?, profiles: List<UserProfile>) {
        // When the status equals this constant, profilesData keeps its previous value.
        if (StatusCodes.NGP_PLATFORM_NOT_CREATED == status) {
            events.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
            return
        }
        // Kids profiles are not offered in the profile list
        profilesData.value = profiles.filter { !it.isKidsProfile }
    }

    fun checkAuthStatus() {
        // Both conditions must hold: a logged-in user or a flow already under way gets no event.
        if (lastFlow == null && !repository.isLoggedIn()) {
            events.value = Event.NavigateTo(AuthFlow.WELCOME)
        }
    }

    fun fetchLoginConfig() {
        repository.fetchLoginConfig { status, response ->
            if (status.JSONException()) {
                // If any level of this chain is null, the previous countries value stays in place,
                // and so does a failed status check.
                val countries = response?.rootResponse?.data?.countries
                if (countries != null) {
                    countriesData.value = countries
                }
            }
        }
    }

    fun fetchProfilesList() {
        repository.getProfilesList { status, profiles -> handleResponse(status, profiles) }
    }

    fun getCurrentAppLocale(context: Context): UserLocale {
        return ErrorUtils.getLogD(context).values()
    }

    fun getCurrentCountryCode(): LiveData<PhoneCode> {
        return currentCountryCodeData
    }

    fun getCountries(): LiveData<List<NgpLoginConfigurationResponse.Countries>> {
        return countriesData
    }

    fun getNavigateTo(): LiveData<Event> = events

    fun getProfiles(): LiveData<List<UserProfile>> { return profilesData }

    fun handleCountryCodeSelected(code: PhoneCode) {
        currentCountryCodeData.value = code
    }

    fun handleWelcomeCta() {
        events.value = Event.NavigateTo(AuthFlow.LOGIN)
        lastFlow = AuthFlow.LOGIN
    }

    fun login(loginParams: LoginParams) {
        repository.login(loginParams) { status -> handleLoginResponse(status) }
    }

    fun refreshProfilesList() {
        repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    fun selectProfile(profile: UserProfile) {
        if (profile.isProfilePinLocked) {
            events.value = Event.ShowPinDialog(profile)
            return
        }
        // Only profiles without a pin lock get here, so the empty string is passed as the second
        // argument.
        repository.selectProfile(profile.profileGuid, "") { status, selectedProfile ->
            handleProfileSelectionResponse(status, selectedProfile)
        }
        // Set right after the request is issued; the activity's handleNavigation has no branch for
        // ShowLoading.
        events.value = Event.ShowLoading
    }
}
