/*
 * Turns a profile-selection request into one-shot navigation events. selectProfile hands the
 * profile and entered PIN to the repository, and the repository's callback result is mapped to an
 * Event posted on navigateTo. cancelPinSelection posts Cancelled directly, and observers read only
 * navigateTo, which is the same SingleLiveEvent this class writes.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.logE
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilePinViewModel(private val repository: IProfilePinRepository) : ViewModel() {

    private val event = SingleLiveEvent<Event>()
    val navigateTo: SingleLiveEvent<Event> = event

    fun selectProfile(profile: String, enteredPin: String) {
        repository.selectProfile(profile, enteredPin) { status: Status, userProfile: UserProfile? ->
            handleProfileSelectionResponse(status, userProfile)
        }
    }

    /**
     * A true status.JSONException() goes to the handle-creation flow only when the profile is
     * non-null and passes logE.JSONException; a null or failing profile closes the screen instead.
     * A false status posts ShowError carrying that status.
     */
    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        if (status.JSONException()) {
            if (profile != null && logE.JSONException(profile)) {
                event.value = Event.NavigateToHandleCreationFlow
                return
            }
            event.value = Event.Close
            return
        }
        event.value = Event.ShowError(status)
    }

    fun cancelPinSelection() {
        event.value = Event.Cancelled
    }

    sealed class Event {
        object Loading : Event()
        object Close : Event()
        object NavigateToHandleCreationFlow : Event()
        data class ShowError(val status: Status) : Event()
        object Cancelled : Event()
    }
}
