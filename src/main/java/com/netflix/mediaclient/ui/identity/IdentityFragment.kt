/*
 * Lets the user create or change the game handle of their profile, checking each edit before
 * allowing a save. The fragment inflates its binding, gets an IdentityViewModel scoped to the host
 * activity, observes its uiEvents and profile streams, and then asks it to fetch profiles. Every
 * edit to the input field runs local checks: length bounds, regex, whether the text matches the
 * current handle, and connectivity. Only text that passes all of them goes to the view model for a
 * server availability check, whose HandleAvailabilityResult event recolours the field and sets
 * whether saving is allowed. Saving calls setHandle, and the SetHandleResult event either finishes
 * the activity or opens a service agent dialog.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.util.EventSender
import com.netflix.mediaclient.util.HkdfParameters
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityStatus
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

class IdentityFragment : NetflixFragment() {
    private lateinit var viewModel: IdentityViewModel
    private lateinit var binding: IdentityFragmentBinding
    /**
     * Holds true only when the fragment is created without saved state. When it is false,
     * onProfileChanged leaves the input field alone, so text the field holds after recreation is
     * not replaced by the stored handle.
     */
    private var shouldSetFullHandleText = true

    /**
     * Holds the last profile emitted by viewModel.profile and stays null until the first emission.
     * It picks the creation or management strings, and it is used to treat text equal to the
     * current handle as no change.
     */
    private var userProfile: UserProfile? = null

    companion object {
        const val TAG = "IdentityFragment"

        fun newInstance(): IdentityFragment {
            return IdentityFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IdentityFragmentBinding.inflate(inflater, container)

        activity?.let {
            // Because the owner is the activity, the same view model instance is returned to this
            // fragment after recreation and is shared with anything else in that activity.
            viewModel = ViewModelProvider(it, IdentityViewModelFactory()).get(IdentityViewModel::class.java)
        }

        shouldSetFullHandleText = savedInstanceState == null

        viewModel.uiEvents.observe(this, Observer(::onUiEvent))
        viewModel.profile.observe(this, Observer(::onProfileChanged))
        viewModel.fetchProfilesList()
        // Runs before any profile has arrived, so the description first shows the creation text
        // with an empty name. onProfileChanged calls it again once a profile is known.
        bindProfile()

        // Fires on user typing and also on the programmatic setText in onProfileChanged, so the
        // stored handle goes through the same validation path.
        binding.handleInputField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                onHandleTextChanged(text.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(text: Editable?) {}
        })

        binding.handleToolbar.setNavigationOnClickListener(::onNavigateBack)

        binding.handleCreationButton.setOnClickListener(::onSaveClick)

        return binding.root
    }

    /**
     * Re-runs the full validation on the current text. A field showing a network error is checked
     * again when this is called.
     */
    fun onNetworkChange() {
        onHandleTextChanged(binding.handleInputField.text.toString())
    }

    /**
     * The server message, when present, takes priority in showHandleError, so the HandleCheckError
     * chosen here only selects the fallback text. Unknown, ModerationError and UnavailableError
     * all fall back to NOT_AVAILABLE. A null status and any status not listed leave the UI
     * unchanged.
     */
    private fun onUiEvent(event: IdentityViewModel.Event) {
        when (event) {
            is IdentityViewModel.Event.HandleAvailabilityResult -> {
                event.status?.status?.let { status ->
                    when(status) {
                        PlayerIdentityStatus.Ok -> {
                            showHandleAvailable()
                        }
                        PlayerIdentityStatus.NetworkError -> {
                            showHandleError(event.status, IdentityViewModel.HandleCheckError.NETWORK_ERROR)
                        }
                        PlayerIdentityStatus.ServerInternalError -> {
                            showHandleError(event.status, IdentityViewModel.HandleCheckError.SERVER_INTERNAL_ERROR)
                        }
                        PlayerIdentityStatus.Unknown -> {
                            showHandleError(event.status, IdentityViewModel.HandleCheckError.NOT_AVAILABLE)
                        }
                        PlayerIdentityStatus.ValidationError -> {
                            showHandleError(event.status, IdentityViewModel.HandleCheckError.INVALID_CHAR)
                        }
                        PlayerIdentityStatus.ModerationError -> {
                            showHandleError(event.status, IdentityViewModel.HandleCheckError.NOT_AVAILABLE)
                        }
                        PlayerIdentityStatus.UnavailableError -> {
                            showHandleError(event.status, IdentityViewModel.HandleCheckError.NOT_AVAILABLE)
                        }
                        else -> {}
                    }
                }
            }
            is IdentityViewModel.Event.SetHandleResult -> {
                handleSetHandleResult(event.status)
            }
            else -> {}
        }
    }

    /**
     * The counter updates and any outstanding availability check is cancelled on every change,
     * before the branches run. The branches are tried in order and the first match wins: empty,
     * too short, too long, regex mismatch, same as the current handle, connected, and offline. For
     * example, if minLength were 3, "ab" stops at the second branch with TOO_SHORT_COUNT and never
     * reaches the regex or the network.
     */
    private fun onHandleTextChanged(text: String) {
        binding.handleTextCounter.text = getString(R.string.handle_character_counter, text.length.toString())
        viewModel.cancelHandleAvailabilityCheck()
        if (text.isEmpty()) {
            resetHandleState()
        } else if (text.isNotEmpty() && text.length < viewModel.minLength) {
            // Each local failure is wrapped in a ValidationError result whose alert fields carry
            // the regex validation status code. The result is shown between
            // startValidateInputCLSession and endValidateInputCLSession so that the session ends
            // with that result.
            viewModel.startValidateInputCLSession()
            val result = CheckHandleAvailabilityRequest.Result(
                    PlayerIdentityStatus.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf().toString()))
            showHandleError(result, IdentityViewModel.HandleCheckError.TOO_SHORT_COUNT)
            viewModel.endValidateInputCLSession(result)
        } else if (viewModel.maxLength < text.length) {
            val result = CheckHandleAvailabilityRequest.Result(
                    PlayerIdentityStatus.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf().toString()))
            viewModel.startValidateInputCLSession()
            showHandleError(result, IdentityViewModel.HandleCheckError.MAX_COUNT_EXCEEDED)
            viewModel.endValidateInputCLSession(result)
        } else if (!viewModel.regex.matches(text)) {
            val result = CheckHandleAvailabilityRequest.Result(
                    PlayerIdentityStatus.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf().toString()))
            viewModel.startValidateInputCLSession()
            showHandleError(result, IdentityViewModel.HandleCheckError.INVALID_CHAR)
            viewModel.endValidateInputCLSession(result)
        } else if (userProfile?.fullHandle?.equals(text, true) == true) {
            resetHandleState()
        } else if (HkdfParameters.isConnectedOrConnecting(activity)) {
            binding.handleHelperText.text = getString(R.string.handle_checking_text)
            binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color))
            binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
            binding.loadingView?.visibility = View.VISIBLE
            binding.handleCreationButton.isEnabled = false
            viewModel.checkHandleAvailability(text)
        } else {
            // Without connectivity, a NetworkError result is built locally instead of sending a
            // request.
            val result = CheckHandleAvailabilityRequest.Result(
                    PlayerIdentityStatus.NetworkError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(StatusCode.NETWORK_ERROR.valueOf().toString()))
            viewModel.startValidateInputCLSession()
            showHandleError(result, IdentityViewModel.HandleCheckError.NETWORK_ERROR)
            viewModel.endValidateInputCLSession(result)
        }
    }

    /**
     * Enables the save button after typing. The only other place that enables it is
     * handleSetHandleResult.
     */
    private fun showHandleAvailable() {
        binding.handleHelperText.text = getString(R.string.handle_available_text)
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_available_background)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_available))
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = true
    }

    /**
     * The helper text uses the server's localized alert message when one exists. Otherwise it uses
     * the string for the given error, and null or unlisted errors fall to the generic
     * not-available text.
     */
    private fun showHandleError(result: CheckHandleAvailabilityRequest.Result?, error: IdentityViewModel.HandleCheckError?) {
        binding.handleHelperText.text = result?.alert?.message?.localizedStringFields?.value ?: run {
            when (error) {
                IdentityViewModel.HandleCheckError.INVALID_CHAR -> getString(R.string.handle_error_invalid_character)
                IdentityViewModel.HandleCheckError.MAX_COUNT_EXCEEDED -> getString(R.string.handle_error_dialog_message_long, viewModel.maxLength)
                IdentityViewModel.HandleCheckError.TOO_SHORT_COUNT -> getString(R.string.handle_error_dialog_message_short, viewModel.minLength)
                IdentityViewModel.HandleCheckError.SERVER_INTERNAL_ERROR -> getString(R.string.error_login_failure_unknown_message)
                IdentityViewModel.HandleCheckError.NETWORK_ERROR -> getString(R.string.error_no_network_title)
                else -> getString(R.string.handle_error_not_available)
            }
        }
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_error_background)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_error))
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = false
    }

    /**
     * The button is re-enabled and loadingIndicator is hidden before the result is inspected, so
     * this happens for every outcome, including a null result. loadingIndicator belongs to saving,
     * while loadingView belongs to the availability check.
     */
    private fun handleSetHandleResult(result: SetHandleRequest.Result?) {
        binding.handleCreationButton.isEnabled = true
        binding.loadingIndicator.visibility = View.GONE
        result?.let {
            when(result.status) {
                PlayerIdentityStatus.Ok -> {
                    // Let's return result to parent
                    activity?.setResult(Activity.RESULT_OK, Intent())
                    // Ok returns RESULT_OK with an empty Intent to whoever started the activity
                    // and closes it.
                    activity?.finish()
                }

                PlayerIdentityStatus.NetworkError -> {
                    val title = getString(R.string.error_no_network_title)
                    val message = getString(R.string.error_no_network_message)
                    showServiceAgentDialog(title, message)
                }
                PlayerIdentityStatus.ServerInternalError -> {
                    val title = getString(R.string.error_login_failure_unknown_title)
                    val message = getString(R.string.error_login_failure_unknown_message)
                    showServiceAgentDialog(title, message)
                }
                else -> {
                    // Other statuses show a dialog built from the server's alert title, message
                    // and dismiss label, with local strings filling any missing part. The dialog
                    // appears only when the host is a NetflixActivity. The error code is appended
                    // only when it parses to one of the three listed handle codes. For example, a
                    // moderation code adds a line separator and the error_code text to the
                    // message, while any other number adds nothing.
                    val alertFields = result.alert

                    activity?.let {
                        if (it is NetflixActivity) {
                            val title = alertFields?.title?.localizedStringFields?.value ?: getString(R.string.handle_error_dialog_title)
                            var message = alertFields?.message?.localizedStringFields?.value ?: getString(R.string.handle_error_dialog_message_generic)
                            alertFields?.errorCode?.let { statusCodeValue ->
                                Integer.parseInt(statusCodeValue).let {statusCode ->
                                    when(statusCode) {
                                        StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf() -> {
                                            StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR
                                        }
                                        StatusCode.PUBLIC_HANDLE_MODERATION_ERROR.valueOf() -> {
                                            StatusCode.PUBLIC_HANDLE_MODERATION_ERROR
                                        }
                                        StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.valueOf() -> {
                                            StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR
                                        }
                                        else -> null
                                    }
                                }?.let {statusCode ->
                                    message += EventSender.LINE_SEPARATOR + getString(R.string.error_code, statusCode.valueOf().toString())
                                }
                            }

                            val positiveBtnMessage = alertFields?.dismissAction?.label?.localizedStringFields?.value ?: getString(R.string.label_ok)
                            it.displayServiceAgentDialog(
                                title,
                                message,
                                positiveBtnMessage,
                                ::onDialogCancelled,
                                true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the field to its neutral look with save disabled. It is used for empty text and for
     * the unchanged handle, so a save needs new text that the server has approved.
     */
    private fun resetHandleState() {
        viewModel.cancelHandleAvailabilityCheck()
        binding.handleHelperText.text = ""
        binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color))
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = false
    }

    private fun onNavigateBack(view: View) {
        activity?.onBackPressed()
    }

    /**
     * The text is not validated again here. It relies on the button being enabled only after an Ok
     * availability result. When offline, it reuses handleSetHandleResult with a synthetic
     * NetworkError so the same dialog path runs.
     */
    private fun onSaveClick(view: View) {
        if (HkdfParameters.isConnectedOrConnecting(activity)) {
            viewModel.setHandle(binding.handleInputField.text.toString())
            binding.handleCreationButton.isEnabled = false
            binding.loadingIndicator.visibility = View.VISIBLE
        } else {
            handleSetHandleResult(SetHandleRequest.Result(PlayerIdentityStatus.NetworkError, null, null))
        }
    }

    /**
     * A null profile only refreshes the description. A non-null one fills the name, avatar and
     * input field; setting the field runs the text watcher, and because the text equals fullHandle
     * it ends in resetHandleState. A null fullHandle gives empty text, which also resets the
     * field. Whether fullHandle is empty decides between the create and manage labels.
     */
    private fun onProfileChanged(profile: UserProfile?) {
        userProfile = profile
        bindProfile()

        userProfile?.let {
            binding.profileAvatar.profileName.text = it.profileName
            binding.profileAvatar.profileHandle.text = getString(R.string.game_handle_hint)
            binding.profileAvatar.profileHandleContainer.visibility = View.VISIBLE
            if (shouldSetFullHandleText) {
                binding.handleInputField.setText(it.fullHandle)
            }
            activity?.let { activity ->
                Glide.with(activity).load(it.avatarUrl).into(binding.profileAvatar.avatar)
            }
            binding.handleCreationButton.text = if (it.fullHandle.isNullOrEmpty()) getText(R.string.handle_creation_button_text) else getText(R.string.manage_handle_save_button)
            binding.handleToolbar.title = if (it.fullHandle.isNullOrEmpty()) getText(R.string.create_game_handle_title) else getText(R.string.manage_game_handle_title)
        }
    }

    /**
     * Picks the creation description when there is no handle and the management one otherwise,
     * formats it with the profile name (or an empty string), and renders it as HTML. The whole
     * description is clickable.
     */
    private fun bindProfile() {
        val descriptionRes = if (userProfile?.fullHandle.isNullOrEmpty()) {
            R.string.handle_creation_description_text
        } else {
            R.string.handle_management_description_text
        }

        val name = userProfile?.profileName ?: ""

        binding.handleDesc.text = Html.fromHtml(getString(descriptionRes, name))

        binding.handleDesc.setOnClickListener(::onInterstitialClick)
    }

    /**
     * Shows the interstitial dialog through the activity's fragment manager, and does nothing if
     * the fragment is detached.
     */
    private fun onInterstitialClick(view: View) {
        activity?.let {
            InterstitialDialogFragment().show(it.supportFragmentManager, InterstitialDialogFragment.TAG)
        }
    }

    /**
     * Needs the fragment to be attached to a NetflixActivity, since the activity is cast directly.
     * A null title falls back to the generic handle error title.
     */
    private fun showServiceAgentDialog(title: String?, message: String?) {
        (activity as NetflixActivity).apply {
            displayServiceAgentDialog(
                title ?: getString(R.string.handle_error_dialog_title),
                message,
                ::onDialogDismissed,
                true
            )
        }
    }

    /**
     * Dismissing the dialog leaves the field and button as handleSetHandleResult left them.
     */
    private fun onDialogDismissed() {

    }

    /**
     * Cancelling the server alert dialog likewise changes nothing.
     */
    private fun onDialogCancelled() {

    }
}
