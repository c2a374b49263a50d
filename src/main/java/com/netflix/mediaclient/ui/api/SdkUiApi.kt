/*
 * Requests from the rest of the SDK to show or hide screens: the menu inside a host activity,
 * sign-in, the profiles gate for a ProfileGateReason, and error screens, each given the Status
 * behind it.
 */
package com.netflix.mediaclient.ui.api

import android.app.Activity
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * The SDK's screens as the rest of the SDK reaches them (PlatformClientContext.getSdkUi()).
 */
interface SdkUiApi {
  fun createMenuView(userAgent: UserAgent?, activity: Activity, location: Int)

  fun hideNetflixMenu()

  fun onAppUpdateRequired()

  fun onGameLimitExceeded(status: Status)

  fun onNpgCheckAccessUnknownAction(status: Status)

  fun onOfflineTokenExpired(status: Status)

  fun onSdkInitFailed(status: Status)

  fun showLoginPasswordUi()

  fun showProfileGate(reason: ProfileGateReason)

  fun launchErrorActivityForStatus(status: Status)
}
