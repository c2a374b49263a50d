/*
 * Hosts MenuFragment and relays events to the fragments by tag. These events are PIN dialog
 * outcomes from a ProfilePinViewModel, identity creation results, back presses and network
 * changes. Fragments are looked up by tag at each use rather than held in fields, so a missing
 * fragment turns the call into a no-op through the safe cast. The view model must be obtained in
 * onCreate before its navigateTo events can drive handleNavigateTo. Those events are delivered
 * only while this activity's lifecycle is active.
 */
package com.netflix.mediaclient.ui.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.NetflixActivityStateManager.NetflixActivityName
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel.Event
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.nfgsdk.R

class MenuActivity : SdkBaseActivity() {
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes; lateinit means nothing may read it before onCreate assigns it.
     */
    private lateinit var pinViewModel: ProfilePinViewModel

    override fun getNetflixActivityName(): NetflixActivityName {
        return NetflixActivityName.MenuActivity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result of the identity creation flow
        if (requestCode == 1001) {
            val fragment = supportFragmentManager.findFragmentByTag("MenuFragment")
            // RESULT_OK makes the fragment refresh after the handle update, RESULT_CANCELED only
            // drops its loading screen, and any other result code is ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    (fragment as? MenuFragment)?.onHandleUpdated()
                }

                Activity.RESULT_CANCELED -> {
                    (fragment as? MenuFragment)?.hideLoadingScreen()
                }
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("MenuFragment") as? MenuFragment
        // The fragment is told before super runs, because super may finish the activity.
        fragment?.onActivityBackPressed()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        pinViewModel.navigateTo.observe(this) { event -> handleNavigateTo(event) }

        setContentView(R.layout.menu_activity)
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it. commitNow makes the tag findable at once for the lookups above.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, MenuFragment.newInstance(), "MenuFragment").commitNow()
        }
    }

    override fun onNetworkChange() {
        super.onNetworkChange()

        val fragment = supportFragmentManager.findFragmentByTag("MenuFragment") as? MenuFragment
        fragment?.onNetworkChange()
    }

    private fun handleNavigateTo(event: Event?) {
        when (event) {
            Event.Close -> {
                // If no PIN dialog is found under the tag, only finish runs.
                val pinDialog = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG")
                (pinDialog as? ProfilePinDialogFragment)?.dismiss()

                finish()
            }
            Event.NavigateToHandleCreationFlow -> {
                // The identity flow is started first, then the PIN dialog is dismissed.
                IdentityActivity.startIdentityCreationActivity(this)
                val pinDialog = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG")
                (pinDialog as? ProfilePinDialogFragment)?.dismiss()
            }
            is Event.ShowError -> {
                val profilePinFragment = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment
                profilePinFragment?.handlePinError()
            }
            Event.Loading -> {
                val profilePinFragment = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment
                profilePinFragment?.showProgress(true)
            }
            Event.Cancelled -> {
                // Cancelling the PIN keeps the menu open and reloads its profile list instead.
                val menuFragment = supportFragmentManager.findFragmentByTag("MenuFragment") as? MenuFragment
                menuFragment?.fetchProfilesList()
            }
            else -> {
                // other events need no handling here
            }
        }
    }

    companion object {
        fun startMenuSettingsActivity(context: Context) {
            // A plain intent with no extras, so the menu opens in its default state.
            val intent = Intent(context, MenuActivity::class.java)
            context.startActivity(intent)
        }
    }
}
