/*
 * Drives the public handle screen by loading the profile to set the handle's length limits and
 * pattern, then running availability checks and handle saves as coroutines that wait 300 ms and
 * can be cancelled. Results go to the UI through one LiveData event stream. Each request is
 * wrapped in a logging session. The session starts just before the repository call and ends as
 * success, rejection or cancellation. A new call, or onCleared, cancels the previous job and any
 * session still open.
 */
package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.InputKind
import com.netflix.cl.model.ProfileSettings
import com.netflix.cl.model.event.session.ValidateInputRejected
import com.netflix.cl.model.event.session.action.ActionFailed
import com.netflix.cl.model.event.session.action.EditProfile
import com.netflix.cl.model.event.session.action.ValidateInput
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityStatus
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class IdentityViewModel(private val repository: IdentityRepository) : ViewModel() {

    /**
     * One-shot signals for the UI; the two result events carry the handle they were made for, and
     * their status may be null.
     */
    sealed class Event {
        object Loading : Event()
        object Finish : Event()
        object Error : Event()
        data class HandleAvailabilityResult(val handle: String, val status:
        CheckHandleAvailabilityRequest.Result?) : Event()
        data class SetHandleResult(val handle: String, val status: SetHandleRequest.Result?) : Event()
    }

    enum class HandleCheckError() {
        NETWORK_ERROR,
        NOT_AVAILABLE,
        INVALID_CHAR,
        MAX_COUNT_EXCEEDED,
        TOO_SHORT_COUNT,
        SERVER_INTERNAL_ERROR
    }

    /**
     * Kept so a later call can cancel the pending delay or request it replaces.
     */
    private var setHandleJob: Job? = null
    private var handleCheckJob: Job? = null

    /**
     * A non-null session id means a logging session is open; the event object is kept to build the
     * failure event when it ends.
     */
    private var editProfile: EditProfile? = null
    private var editProfileSessionId: Long? = null

    private var validateInput: ValidateInput? = null
    private var validateSessionId: Long? = null

    private val uiEventsData = MutableLiveData<Event>()
    private val profileData = MutableLiveData<UserProfile>()

    // Replaced by the profile's handle configuration once it is loaded
    var regex = Regex(FALLBACK_REGEX)
    /**
     * Defaults of 3 and 16 match the {3,16} bound in the fallback pattern until a profile
     * configuration replaces them.
     */
    var minLength = MIN_LENGTH
    var maxLength = MAX_LENGTH

    val uiEvents: LiveData<Event>
        get() = uiEventsData

    val profile: LiveData<UserProfile>
        get() = profileData

    fun fetchProfilesList() {
        repository.getProfilesList { status, profiles, profile -> handleResponse(status, profiles, profile) }
    }

    /**
     * A platform-not-created status posts Error and stops; a null profile changes nothing and
     * posts nothing. Otherwise each configuration field falls back on its own, so a configuration
     * with minLength 5 and no maxLength gives limits of 5 to 16.
     */
    private fun handleResponse(status: Status?, profiles: List<*>?, profile: UserProfile?) {
        if (com.netflix.mediaclient.android.app.StatusCodes.NGP_PLATFORM_NOT_CREATED == status) {
            uiEventsData.value = Event.Error
            return
        }
        if (profile == null) {
            return
        }

        val handleConfiguration = profile.handleConfiguration
        minLength = handleConfiguration?.minLength ?: MIN_LENGTH
        maxLength = handleConfiguration?.maxLength ?: MAX_LENGTH
        // Regex throws on a malformed pattern, and the catch keeps whatever regex was already set.
        try {
            regex = Regex(handleConfiguration?.pattern ?: FALLBACK_REGEX)
        } catch (e: Exception) {
            // invalid pattern in the configuration: the current regex is kept
        }
        // Published last so observers of the profile see the limits already updated.
        profileData.value = profile
    }

    /**
     * Each call cancels the previous check first, so typing "abc" then "abcd" within 300 ms checks
     * only "abcd".
     */
    fun checkHandleAvailability(handle: String) {
        cancelHandleAvailabilityCheck()

        handleCheckJob = viewModelScope.launch {
            delay(300)

            startValidateInputCLSession()
            val status = repository.checkHandleAvailability(handle)
            // A job cancelled during the request must not end the session, which was already
            // cancelled and may now belong to a newer check, nor post a stale result.
            if (isActive) {
                endValidateInputCLSession(status)
            }

            // check that the user did not change input during request execution
            if (isActive) {
                uiEventsData.value = Event.HandleAvailabilityResult(handle, status)
            }
        }
    }

    fun cancelHandleAvailabilityCheck() {
        // Cancels the open session even when no job is running; with no session open it only
        // clears the fields.
        endValidateInputCLSession(cancelled = true)
        handleCheckJob?.cancel()
    }

    fun setHandle(handle: String) {
        // Cancels any open edit session before replacing the job, mirroring
        // cancelHandleAvailabilityCheck.
        endEditProfileCLSession(cancelled = true)

        setHandleJob?.cancel()
        setHandleJob = viewModelScope.launch {
            delay(300)

            startEditProfileCLSession(handle)
            val status = repository.setHandle(handle)
            if (isActive) {
                endEditProfileCLSession(status)
            }

            // check that the user did not change input during request execution
            if (isActive) {
                uiEventsData.value = Event.SetHandleResult(handle, status)
            }
        }
    }

    /**
     * Open logging sessions are cancelled here because jobs stopped with the scope skip their own
     * session end.
     */
    override fun onCleared() {
        super.onCleared()

        endValidateInputCLSession(cancelled = true)
        endEditProfileCLSession(cancelled = true)
    }

    /**
     * At most one validation session is tracked; starting a new one cancels the old one.
     */
    fun startValidateInputCLSession() {
        if (validateSessionId != null) {
            endValidateInputCLSession(cancelled = true)
        }

        validateInput = ValidateInput(null, InputKind.publicHandle, null, null, null)
        validateSessionId = Logger.startSession(validateInput)
    }

    fun endValidateInputCLSession(status:
                                          CheckHandleAvailabilityRequest.Result? = null,
                                          cancelled: Boolean = false) {
        // Cancellation takes precedence, then an Ok status ends the session as success. Any other
        // result, including a null status, ends it as rejected with the alert's error code or,
        // failing that, the unavailable-handle code.
        validateSessionId?.let {
            if (cancelled) {
                Logger.cancelSession(validateSessionId)
            } else if (status?.status == PlayerIdentityStatus.Ok) { // to end session successfully
                Logger.endSession(validateSessionId)
            } else {
                // this is called for both server errors and validation errors
                validateInput?.let{
                    val errorLoggable = status?.alert?.errorCode
                        ?: StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.valueOf().toString() // just in case, we should never reach this state
                    Logger.endSession(ValidateInputRejected(
                        it,
                        errorLoggable
                    ))
                }
            }
        }

        // Both fields are reset even when no session was open.
        validateSessionId = null
        validateInput = null
    }

    private fun startEditProfileCLSession(handle: String?) {
        if (editProfileSessionId != null) {
            endEditProfileCLSession(cancelled = true)
        }

        // Without a loaded profile no edit session is opened, though setHandle still calls the
        // repository.
        val userProfile = profile.value ?: return
        // Only the handle field of the target settings is set.
        val target = ProfileSettings(null, null, handle, null, null, null, null, null)
        editProfile = EditProfile(
            AppView.letsPlayButton,
            userProfile.profileGuid,
            null,
            target,
            null,
            null
        )
        editProfileSessionId = Logger.startSession(editProfile)
    }

    private fun endEditProfileCLSession(status:
                                        SetHandleRequest.Result? = null,
                                        cancelled: Boolean = false) {
        // Same order as the validation session. A failure logs ActionFailed with the alert's error
        // code, which may be null, without any fallback code.
        editProfileSessionId?.let {
            if (cancelled) {
                Logger.cancelSession(editProfileSessionId)
            } else if (status?.status == PlayerIdentityStatus.Ok) { // success
                Logger.endSession(editProfileSessionId)
            } else {
                editProfile?.let {
                    val errorLoggable: String? = status?.alert?.errorCode
                    Logger.endSession(ActionFailed(it, errorLoggable))
                }
            }

            editProfileSessionId = null
            editProfile = null
        }
    }

    /**
     * Builds alert fields carrying only the given error code, for use as logging input.
     */
    fun createAlertFieldsWithErrorCodeForCL(errorCode: String): AlertFields {
        return AlertFields(null, null, errorCode, null, null)
    }

    companion object {
        const val TAG = "IdentityViewModel_TAG"
        const val MIN_LENGTH = 3
        const val MAX_LENGTH = 16
        const val FALLBACK_REGEX = "^[\\p{script=latin}0-9]{3,16}\$"
    }
}
