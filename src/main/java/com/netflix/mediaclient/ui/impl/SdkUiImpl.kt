/*
 * Implements SdkUiApi by sending SDK events to screens. A games menu popup is shown over the
 * caller's activity, an auth activity handles login and the profile gate, and an error activity
 * handles status failures. All activity launches use the application context taken from
 * gameAppContext at construction. The popup instead stays bound to whichever activity first asked
 * for it. Every status callback funnels into launchErrorActivityForStatus, and the lazily created
 * popup is the only mutable state.
 */
package com.netflix.mediaclient.ui.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.api.SdkUiApi
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow
import com.netflix.nfgsdk.internal.GameAppContext

class SdkUiImpl(val gameAppContext: GameAppContext) : SdkUiApi {

    // application context used to start activities
    private val applicationContext: Context = gameAppContext.getContext()
    /**
     * Holds at most one popup, which stays set until hideNetflixMenu clears it.
     */
    private var menuPopup: GamesMenuPopupWindow? = null

    override fun createMenuView(userAgent: UserAgent?, activity: Activity, location: Int) {
        // An existing popup is reused even when a different activity is passed, so it keeps the
        // activity it was built with while show receives the new one.
        if (menuPopup == null) {
            menuPopup = GamesMenuPopupWindow(activity)
        }

        menuPopup?.show(userAgent, activity, location)
    }

    override fun hideNetflixMenu() {
        menuPopup?.dismiss()
        // Clearing the field after dismiss lets the next createMenuView build a fresh popup for
        // the activity passed then.
        menuPopup = null
    }

    override fun onAppUpdateRequired() {
        // This callback carries no status, so a fixed StatusCodes status is shown.
        launchErrorActivityForStatus(StatusCodes.NGP_ACCESS_APP_UPDATE_REQUIRED)
    }

    override fun onGameLimitExceeded(status: Status) {
       launchErrorActivityForStatus(status);
    }

    override fun onNpgCheckAccessUnknownAction(status: Status) {
        launchErrorActivityForStatus(status)
    }

    override fun onOfflineTokenExpired(status: Status) {
        launchErrorActivityForStatus(status)
    }

    override fun onSdkInitFailed(status: Status) {
        launchErrorActivityForStatus(status)
    }

    override fun showLoginPasswordUi() { SdkAuthActivity.startSdkAuthActivity(applicationContext) }

    override fun showProfileGate(reason: ProfileGateReason) {
        SdkAuthActivity.startSdkAuthActivityForProfileGate(applicationContext, reason)
    }

    override fun launchErrorActivityForStatus(status: Status) {
        // Flattens the Status into primitives and a string, namely its numeric code, its isFatal
        // flag and its message, so the error activity gets everything through Bundle extras.
        val bundle = Bundle()
        bundle.putInt("status_code_int_value", status.statusCode.valueOf())
        bundle.putBoolean("status_code_should_show_message", status.isFatal)
        bundle.putString("status_code_should_display_message", status.message)
        SdkErrorActivity.startSdkErrorActivity(applicationContext, bundle)
    }

    companion object
}
