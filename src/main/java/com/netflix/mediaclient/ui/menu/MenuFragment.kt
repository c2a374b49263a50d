/*
 * Builds a settings menu screen: it inflates the layout, gets a MenuSettingsViewModel scoped to
 * the host activity, and wires each control to a view-model call, an external web page or another
 * activity. Results come back through the view model's profiles, navigateTo and esn LiveData,
 * which drive the profile selector, the handle button label, the ESN text and one-off events such
 * as dialogs, toasts and finishing the activity. A Loading event dims and disables the menu until
 * hideLoadingScreen restores it, which happens after each profile list delivery and after a
 * refresh error. The host calls the public methods on network changes, back presses and handle
 * updates.
 */
package com.netflix.mediaclient.ui.menu

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.netflix.mediaclient.service.user.logE
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.HkdfParameters
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.MenuFragmentBinding

/**
 * Holds no data of its own beyond view references and a pause flag; profile, ESN and version data
 * all come from the view model.
 */
class MenuFragment : NetflixFragment() {
    private lateinit var binding: MenuFragmentBinding
    /**
     * Nullable because it is looked up by id rather than through the binding, so every use goes
     * through a safe call.
     */
    private var loadingView: ProgressBar? = null
    private lateinit var viewModel: MenuSettingsViewModel
    private lateinit var signOutSetting: NetflixTextButton
    /**
     * Set on the first pause and never cleared, so every resume after any pause refetches
     * profiles, while the first resume after creation does not.
     */
    private var wasPaused = false

    companion object {
        const val TAG = "MenuFragment"

        fun newInstance() = MenuFragment()

        private val guidelinesUri =
            Uri.parse("https://help.netflix.com/legal/gamescommunityguidelines?netflixsource=android")
        private val accountUri =
            Uri.parse("https://www.netflix.com/YourAccount?netflixsource=android")
        private val helpUri = Uri.parse("https://www.netflix.com/help?netflixsource=android")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using ViewBinding
        binding = MenuFragmentBinding.inflate(inflater, container)
        loadingView = binding.root.findViewById(R.id.loading_view)

        // Scoping to the activity means other fragments of the same activity get the same view
        // model instance, and it outlives configuration changes.
        activity?.let {
            // Initialize the viewModel scoped to the host activity
            viewModel = ViewModelProvider(it, MenuSettingsViewModelFactory())
                .get(MenuSettingsViewModel::class.java)
        }

        // The first fetch is started only after the observer is attached.
        viewModel.profiles.observe(viewLifecycleOwner) { onProfilesChanged(it) }
        fetchProfilesList()

        viewModel.navigateTo.observe(viewLifecycleOwner) { handleEvent(it) }

        // Set current application icon
        activity?.packageName?.let { packageName ->
            activity?.packageManager?.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )?.let { packageInfo ->
                packageInfo.applicationInfo?.icon
                    ?.let { icon -> binding.closeButton.setImageResource(icon) }
            }
        }

        binding.manageGameHandleButton.setOnClickListener(::onCreateHandleClicked)

        binding.closeButton.setOnClickListener(::onCloseClicked)

        binding.profileSelector.setProfileSelectedListener(object :
            ProfileSelectorView.OnProfileSelectedListener {
            override fun onProfileSelected(profileInfo: UserProfile, avatarView: View?) {
                // With no connection the selection is handed to handleNoNetworkConnectivity
                // instead of being sent on, and the selector is reset later by the
                // ShowProfileSwitchOfflineError branch of handleEvent.
                if (!HkdfParameters.isConnectedOrConnecting(activity)) {
                    viewModel.handleNoNetworkConnectivity()
                } else {
                    viewModel.selectProfile(profile = profileInfo)
                }
            }
        })

        binding.communityGuidelinesSettings.setOnClickListener(::onGuidelinesClicked)
        binding.accountSettings.setOnClickListener(::onAccountClicked)
        binding.helpSettings.setOnClickListener(::onHelpClicked)

        // Show "Log out" option only when there is network connectivity
        signOutSetting = binding.signOutSetting
        signOutSetting.setOnClickListener(::onSignOutClicked)

        // Observing right after the request still receives the value, because LiveData hands an
        // observer its latest value once it attaches.
        viewModel.getEsn()
        viewModel.esn.observe(viewLifecycleOwner) { showEsn(it) }

        // The long click reveals the game app version and ESN rows.
        binding.aboutDevice.ngpUserVer.setOnLongClickListener(::onVersionLongClicked)
        binding.aboutDevice.ngpUserVer.text =
            getString(R.string.label_help_sdk_version, viewModel.ngpVersion)

        activity?.let {
            val gameAppVersion = viewModel.getGameAppVersion(it.applicationContext)
            val gameAppVersionString =
                it.getString(R.string.label_help_game_app_version, gameAppVersion)
            binding.aboutDevice.gameAppVersion.text = gameAppVersionString
        }

        // Sets the initial state; later changes arrive only through onNetworkChange.
        updateSignOutVisibility()

        return binding.root
    }

    fun onNetworkChange() {
        updateSignOutVisibility()
    }

    private fun updateSignOutVisibility() {
        // INVISIBLE rather than GONE keeps the row's space, so the menu layout does not shift when
        // connectivity changes.
        signOutSetting.visibility =
            if (HkdfParameters.isConnectedOrConnecting(activity)) View.VISIBLE else View.INVISIBLE
    }

    private fun onSignOutClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // show confirmation dialog
        activity?.let {
            // Logging out happens only through the dialog's positive button; cancel passes a null
            // listener and just dismisses.
            AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                .setTitle(R.string.logout_confirmation_dialog_title)
                .setMessage(R.string.logout_confirmation_dialog_message)
                .setNegativeButton(R.string.label_cancel, null)
                .setPositiveButton(R.string.logout_confirmation_dialog_cta, ::onLogoutConfirmed)
                .show()
        }
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // When logE.JSONException returns true for the current profile, the profiles gate is
        // started before the activity finishes, so it is shown in its place.
        viewModel.currentProfile?.let { currentProfile ->
            if (logE.JSONException(currentProfile)) {
                startActivity(Intent(activity, ProfilesGateActivity::class.java))
            }
        }

        activity?.finish()
    }

    private fun onCreateHandleClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        activity?.let { IdentityActivity.startIdentityCreationActivity(it) }
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        Intent(Intent.ACTION_VIEW, helpUri).also { intent ->
            activity?.let {
                // Launching only when some app can handle the intent avoids an
                // ActivityNotFoundException on devices with no browser; otherwise the click does
                // nothing.
                if (intent.resolveActivity(it.packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    private fun onVersionLongClicked(@Suppress("UNUSED_PARAMETER") v: View): Boolean {
        binding.aboutDevice.gameAppVersion.visibility = View.VISIBLE
        binding.aboutDevice.deviceEsn.visibility = View.VISIBLE
        // Returning true consumes the long click so no ordinary click is fired after it.
        return true
    }

    private fun onLogoutConfirmed(
        @Suppress("UNUSED_PARAMETER") di: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        viewModel.logout()
    }

    private fun onGuidelinesClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        Intent(Intent.ACTION_VIEW, guidelinesUri).also { intent ->
            activity?.let {
                if (intent.resolveActivity(it.packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    private fun showEsn(esn: String) {
        binding.aboutDevice.deviceEsn.text = getString(R.string.label_help_esn, esn)
    }

    private fun onAccountClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        Intent(Intent.ACTION_VIEW, accountUri).also { intent ->
            activity?.let {
                if (intent.resolveActivity(it.packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    fun fetchProfilesList() {
        viewModel.fetchProfilesList()
    }

    /**
     * Undoes the Loading state in handleEvent: alpha 0.4 back to 1 and the menu enabled again.
     */
    fun hideLoadingScreen() {
        binding.menu.alpha = 1f
        binding.menu.isEnabled = true
        loadingView?.visibility = View.GONE
    }

    private fun handleEvent(event: MenuSettingsViewModel.Event) {
        // Close and Loading are compared with equality, while the other events carry data and are
        // matched by type.
        if (event == MenuSettingsViewModel.Event.Close) {
            activity?.finish()
        } else if (event is MenuSettingsViewModel.Event.ShowProfileSwitchOfflineError) {
            // Restore selector UI to the current profile
            viewModel.currentProfile?.let { profile ->
                binding.profileSelector.updateUIForSelectedProfile(
                    profile.profileGuid
                )
            }
            context?.let {
                AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                    .setTitle(resources.getText(R.string.error_offline_switch_profile_title))
                    .setMessage(resources.getText(R.string.error_offline_switch_profile_message))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            // Only the spinner is hidden here; menu alpha and enabled state are left unchanged.
            loadingView?.visibility = View.INVISIBLE
        } else if (event is MenuSettingsViewModel.Event.ShowProfileSwitchError) {
            Toast.makeText(
                context,
                resources.getText(R.string.nflx_switch_profile_error),
                Toast.LENGTH_LONG
            ).show()
            // A failed profile switch closes the whole menu after the toast, unlike a failed
            // logout, which leaves it open.
            activity?.finish()
        } else if (event is MenuSettingsViewModel.Event.ShowLogoutError) {
            Toast.makeText(context, resources.getText(R.string.nflx_logout_error), Toast.LENGTH_LONG)
                .show()
        } else if (event is MenuSettingsViewModel.Event.ShowRefreshProfilesError) {
            Toast.makeText(
                context,
                resources.getText(R.string.error_no_network_message),
                Toast.LENGTH_LONG
            )
                .show()
            // The menu is re-enabled because no profile list will arrive to do so.
            hideLoadingScreen()
        } else if (event is MenuSettingsViewModel.Event.ShowPinDialog) {
            activity?.let {
                // The dialog is given only the profile GUID and is hosted in the activity's
                // fragment manager.
                ProfilePinDialogFragment.newInstance(event.profile.profileGuid)
                    .show(it.supportFragmentManager, "ProfilePinDialogFragment_TAG")
            }
        } else if (event is MenuSettingsViewModel.Event.ShowHandleCreationFlow) {
            activity?.let { IdentityActivity.startIdentityCreationActivity(it) }
        } else if (event == MenuSettingsViewModel.Event.Loading) {
            // For example, a Loading event followed by a profile list delivery goes alpha 1 to 0.4
            // and back to 1, with input blocked in between.
            binding.menu.alpha = 0.4f
            binding.menu.isEnabled = false
            loadingView?.visibility = View.VISIBLE
        }
    }

    fun onActivityBackPressed() {
        // Applies the same profiles-gate check as the close button but does not finish the
        // activity itself.
        viewModel.currentProfile?.let { currentProfile ->
            if (logE.JSONException(currentProfile)) {
                startActivity(Intent(activity, ProfilesGateActivity::class.java))
            }
        }
    }

    fun onHandleUpdated() {
        // Called after a game handle changes, so the button label and selector reflect the new
        // handle.
        viewModel.refreshProfilesList()
    }

    private fun onProfilesChanged(profiles: List<UserProfile>?) {
        // A null list changes nothing in the selector, but the loading screen is still hidden
        // below.
        profiles?.let {
            viewModel.currentProfile?.let { currentProfile ->
                binding.profileSelector.setProfiles(profiles, currentProfile)

                // For example, an empty or null fullHandle shows the create label, and any other
                // handle shows the manage label.
                binding.manageGameHandleButton.text =
                    if (currentProfile.fullHandle.isNullOrEmpty()) {
                        getText(R.string.menu_create_game_handle_button)
                    } else {
                        getText(R.string.menu_manage_game_handle_button)
                    }
            }
        }
        hideLoadingScreen()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Refetching on return covers changes made in screens opened from this menu, such as the
        // identity or PIN flows.
        if (wasPaused) {
            fetchProfilesList()
        }
    }
}
