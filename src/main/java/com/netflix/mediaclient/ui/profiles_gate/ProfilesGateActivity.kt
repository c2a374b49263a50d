/*
 * Hosts the profiles gate and turns the events of two activity-scoped view models into navigation.
 * ProfilesGateViewModel events finish the activity, open the identity flow, show the PIN dialog,
 * or switch the profile list's spinner and error dialogs. ProfilePinViewModel events dismiss or
 * update that dialog. Both observers are registered in onCreate before the profile list fragment
 * is added. Result code 1001 either refreshes the list or hides the spinner.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.mediaclient.util.EventSender
import com.netflix.nfgsdk.R

/**
 * This is the Activity responsible for the profiles gate.
 *  It owns the [ProfilesGateViewModel] responsible for the state of the profiles gate.
 *  It will be responsible of navigation between the different screens of the profiles gate:
 *      1. [ProfilesGateFragment] displaying the list of profiles to choose from
 *      2. [IdentityActivity] launched for the handle creation flow
 *      3. [com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment] dialog displaying profile's PIN code screen
 */
internal class ProfilesGateActivity : SdkBaseActivity() {
    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so any Context, not only an Activity, can start the gate. A
     * non-null reason is stored under EXTRA_REASON by its name.
     */
    companion object {
        const val TAG: String = "ProfilesGateActivity"
        const val EXTRA_REASON = "reason"
        fun startProfilesGatesActivity(context: Context, reason: ProfileGateReason? = null) {
            Intent(context, ProfilesGateActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                reason?.run { putExtra(EXTRA_REASON, name) }
            }.also { context.startActivity(it) }
        }
    }

    /**
     * ProfilesGateFragment gets this same instance through ViewModelProvider on its activity, so
     * both share profile state and events.
     */
    private lateinit var viewModel: ProfilesGateViewModel

    private lateinit var pinViewModel: ProfilePinViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, ProfilesGateViewModelFactory()).get(ProfilesGateViewModel::class.java)
        viewModel.navigateTo.observe(this) { onGateEvent(it) }

        pinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        pinViewModel.navigateTo.observe(this) { onPinEvent(it) }

        setContentView(R.layout.profiles_gate_activity)

        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            val fragment = ProfilesGateFragment.newInstance()
            // commitNow adds the fragment synchronously, so
            // findFragmentByTag(ProfilesGateFragment.TAG) finds it as soon as events arrive.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, ProfilesGateFragment.TAG)
                .commitNow()
        }
    }

    /**
     * Every branch must produce Unit because this is an expression body. That is why the spinner
     * branch ends with ?: Unit and the error branch ends with an explicit Unit.
     */
    private fun onGateEvent(event: ProfilesGateViewModel.Event) = when (event) {
        is ProfilesGateViewModel.Event.Close ->
            finish()
        is ProfilesGateViewModel.Event.NavigateToHandleFlow ->
            IdentityActivity.startIdentityCreationActivity(this)
        is ProfilesGateViewModel.Event.ShowPinDialog ->
            ProfilePinDialogFragment.newInstance(event.profile.profileGuid).show(
                supportFragmentManager,
                "ProfilePinDialogFragment_TAG"
            )
        is ProfilesGateViewModel.Event.ShowLoading ->
            (supportFragmentManager.findFragmentByTag(ProfilesGateFragment.TAG) as? ProfilesGateFragment)?.showProgress(true) ?: Unit
        is ProfilesGateViewModel.Event.ShowError -> {
            (supportFragmentManager.findFragmentByTag(ProfilesGateFragment.TAG) as? ProfilesGateFragment)?.showProgress(false)
            // A null status, or any other status code, falls through to the generic switch-profile
            // error dialog.
            if (event.status?.statusCode == StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                // Cannot be dismissed; the only way out is the OK button, which calls
                // onLoginRequired.
                displayServiceAgentDialog(
                    title = getString(R.string.error_title_login_required),
                    message = getString(R.string.nflx_membership_changed_error)
                            + EventSender.LINE_SEPARATOR
                            + getString(R.string.error_code, StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR.valueOf().toString()),
                    positiveBtnString = getString(R.string.label_ok),
                    positiveListener = { onLoginRequired() },
                    dismissable = false
                )
            } else {
                // Has a title and no message, and the user can cancel it.
                displayServiceAgentDialog(
                    title = getString(R.string.nflx_switch_profile_error),
                    message = null,
                    cancelable = true
                )
            }
            Unit
        }
    }

    /**
     * Passes a reason string to killApp from the base activity.
     */
    private fun onLoginRequired() = killApp("Log in required")

    /**
     * Finds the PIN dialog by the same tag it was shown with in onGateEvent. If that dialog is not
     * present, the safe call skips the action.
     */
    private fun onPinEvent(event: ProfilePinViewModel.Event) = when (event) {
        is ProfilePinViewModel.Event.Close -> {
            (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.dismiss()
            // A PIN Close dismisses the dialog and also ends the whole gate.
            finish()
        }
        is ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
            // Unlike Close, this keeps the activity alive, so its onActivityResult can react once
            // handle creation returns.
            IdentityActivity.startIdentityCreationActivity(this)
            (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.dismiss()
        }
        is ProfilePinViewModel.Event.ShowError -> {
            (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.handlePinError()
        }
        is ProfilePinViewModel.Event.Loading -> {
            (supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment)?.showProgress(true)
        }
        is ProfilePinViewModel.Event.Cancelled -> Unit
    }

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.ProfilesGateActivity

    override fun onBackPressed() {
        // we override default behavior to not destroy the host Activity on back press
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1001 are handled; every other request code is ignored.
        if (requestCode == 1001) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // handle update after handle creation, refreshing the profiles list
                    viewModel.refreshProfilesList()
                }
                // Hides the spinner that a ShowLoading event may have left visible, so the list is
                // usable again.
                Activity.RESULT_CANCELED -> {
                    // stop displaying the spinner
                    (supportFragmentManager.findFragmentByTag(ProfilesGateFragment.TAG) as? ProfilesGateFragment)?.showProgress(
                        false
                    )
                }
                else -> {
                    // noop
                }
            }
        }
    }
}
