/*
 * Hosts the SDK sign-in dialogs and acts on the events that SdkAuthViewModel publishes. onCreate
 * first sends any "reason" extra straight to ProfilesGateActivity. It then gets the view model,
 * asks it to check auth status and observes its single event stream. The companion's
 * handleNavigation dispatches each event: it shows the welcome or login dialog, launches the
 * profiles gate, reports an error or finishes the activity. The two companion start methods are
 * the entry points from any Context, and the profile-gate variant adds the extra that handleIntent
 * reads in both onCreate and onNewIntent.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.InitializationResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.util.valueOf as DeviceUtils
import com.netflix.nfgsdk.R

class SdkAuthActivity : SdkBaseActivity() {
    /**
     * Assigned in onCreate before the observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SdkAuthViewModel

    companion object {
        const val TAG = "SdkAuthActivity"
        private fun log(msg: String) = ErrorUtils.logDebug(TAG, msg)
        /**
         * The activity is passed in explicitly. ShowPinDialog, ShowLoading and
         * AuthFlow.HANDLE_CREATION reach the empty else branches, so nothing happens for them.
         */
        private fun handleNavigation(activity: SdkAuthActivity, event: SdkAuthViewModel.Event) {
            log("VM navigate event $event")
            when (event) {
                is SdkAuthViewModel.Event.NavigateTo -> {
                    log("launchDialog ${event.destination}")
                    when (event.destination) {
                        SdkAuthViewModel.AuthFlow.WELCOME -> {
                            // When this returns false, a service agent dialog with title, message
                            // and OK label appears first, and the welcome dialog opens only from
                            // its callback.
                            if (!DeviceUtils.`Request$ResourceLocationType`()) {
                                activity.displayServiceAgentDialog(
                                    activity.getString(R.string.ngp_device_requirements_not_met_title),
                                    activity.getString(R.string.npg_device_requirements_not_met_message),
                                    activity.getString(R.string.label_ok),
                                    { activity.showWelcomeDialog() },
                                    true
                                )
                            } else {
                                activity.showWelcomeDialog()
                            }
                        }

                        SdkAuthViewModel.AuthFlow.LOGIN -> {
                            activity.showLoginDialog()
                        }

                        SdkAuthViewModel.AuthFlow.PROFILES_GATE -> {
                            log("showProfilesGate and finish activity")
                            // Starts the profiles gate with no extras and finishes, so this
                            // activity does not stay beneath it.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ProfilesGateActivity::class.java
                                )
                            )
                            activity.finish()
                        }

                        else -> {}
                    }
                }

                is SdkAuthViewModel.Event.ShowError -> {
                    log("showErrorDialog and launch flow: ${event.destination} error: ${event.status}")
                    when (event.destination) {
                        SdkAuthViewModel.AuthFlow.LOGIN -> {
                            // This is an identity comparison, so only that exact StatusCodes
                            // instance triggers the update callback. If the client context or its
                            // sdkUi is null, nothing is shown at all.
                            if (event.status === StatusCodes.NGP_ACCESS_APP_UPDATE_REQUIRED) {
                                InitializationResult.getClientContext()?.sdkUi?.onAppUpdateRequired()
                            } else {
                                // The login dialog is shown or reset before the error is handled,
                                // so the error appears over a login form ready for another
                                // attempt.
                                activity.showLoginDialog()
                                activity.handleErrors(event.status)
                            }
                        }

                        else -> {
                            activity.finish()
                        }
                    }
                }

                SdkAuthViewModel.Event.Close -> {
                    log("VM navigate close event")
                    activity.finish()
                }

                else -> {}
            }
        }

        fun startSdkAuthActivity(context: Context) {
            val intent = Intent(context, SdkAuthActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-activity Context such as an application or service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun startSdkAuthActivityForProfileGate(context: Context, reason: ProfileGateReason) {
            val intent = Intent(context, SdkAuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Stores the enum name. handleIntent converts it back with ProfileGateReason.valueOf,
            // which throws IllegalArgumentException for a name that is not a constant.
            intent.putExtra("reason", reason.name)
            context.startActivity(intent)
        }
    }

    /**
     * Any welcome dialog is dismissed first so only one auth dialog is on screen. An existing
     * login dialog is reset instead of stacking a second one.
     */
    private fun showLoginDialog() {
        val welcomeDialog =
            supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) as? WelcomeDialogFragment
        welcomeDialog?.dismiss()
        val dialog = supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)
        if (dialog == null) {
            val df = LoginDialogFragment()
            // Not cancelable, so the back key does not dismiss it.
            df.isCancelable = false
            df.show(supportFragmentManager, LoginDialogFragment.TAG)
        } else {
            (dialog as? LoginDialogFragment)?.reset()
        }
    }

    private fun showWelcomeDialog() {
        // A dialog is created only when none carries this tag. If LiveData re-delivers a WELCOME
        // event to a re-attached observer, no second dialog stacks up.
        val dialog = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)
        if (dialog == null) {
            val df = WelcomeDialogFragment()
            df.isCancelable = false
            df.show(supportFragmentManager, WelcomeDialogFragment.TAG)
        }
    }

    /**
     * Without a "reason" extra this returns at once and the normal flow goes on. With one, the
     * profiles gate opens for that reason and this activity finishes.
     */
    private fun handleIntent(intent: Intent) {
        val reasonName = intent.getStringExtra("reason") ?: return
        val reason = ProfileGateReason.valueOf(reasonName)
        ProfilesGateActivity.startProfilesGatesActivity(this, reason)
        finish()
    }

    /**
     * Every finish path in handleNavigation and handleIntent passes through this override.
     */
    override fun finish() {
        log("finishing activity...")
        super.finish()
    }

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName {
        return NetflixActivityStateManager.NetflixActivityName.SdkAuthActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate()")
        val intent = getIntent()
        // finish() does not return from onCreate, so the view model setup below still runs.
        handleIntent(intent)
        DeviceUtils.valueOf()
        DeviceUtils.NetworkError(this)
        viewModel =
            ViewModelProvider(this, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
        // This is called before observe. Any WELCOME event it sets is held by the LiveData and
        // delivered once the observer is attached and the activity is started.
        viewModel.checkAuthStatus()
        viewModel.getNavigateTo().observe(this) { event -> handleNavigation(this, event) }
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false)
    }

    override fun onDestroy() {
        log("onDestroy() activity")
        super.onDestroy()
    }

    /**
     * Handles a reason extra delivered to an instance that is already running, the same way
     * onCreate does.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        log("onPause()")
        super.onPause()
    }

    override fun onResume() {
        log("onResume()")
        super.onResume()
    }
}
