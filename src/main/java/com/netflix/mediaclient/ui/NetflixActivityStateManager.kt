/*
 * Remembers which screen was in front when the app went to the background, and relaunches it when
 * a different activity comes up. Start and stop callbacks keep a count of started activities. When
 * the count reaches zero through a stop that is not a finish, that screen's name is stored.
 * onAnyActivityStart later reopens it, but only under singleTask launch mode, which
 * onCheckUserAuth reads once. Explicit finishes and new creates clear the stored name.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity

import java.util.concurrent.atomic.AtomicInteger

object NetflixActivityStateManager {
  const val TAG = "netflixActivityState"
  private val startedActivityCount = AtomicInteger()
  private var isSingleTask = true
  private var userAuthChecked = false
  private var lastActivityName = NetflixActivityName.Unknown


  enum class NetflixActivityName {
    SdkAuthActivity,
    SdkErrorActivity,
    MenuActivity,
    IdentityActivity,
    ProfilesGateActivity,
    Unknown,
  }

  fun onAnyActivityStart(activity: Activity) {
    // The name is reset before dispatching so that a relaunch happens once. IdentityActivity has
    // no screen of its own here and is routed to the profiles gate. isSingleTask stays true until
    // onCheckUserAuth has read the launch mode.
    if (isSingleTask && activity !is NetflixActivity && lastActivityName != NetflixActivityName.Unknown) {
      val activityLastFinished = lastActivityName
      lastActivityName = NetflixActivityName.Unknown
      when (activityLastFinished) {
        NetflixActivityName.SdkAuthActivity -> {
          SdkAuthActivity.startSdkAuthActivity(activity)
        }

        NetflixActivityName.MenuActivity -> {
          MenuActivity.startMenuSettingsActivity(activity)
        }

        NetflixActivityName.IdentityActivity -> {
          ProfilesGateActivity.startProfilesGatesActivity(activity)
        }

        NetflixActivityName.ProfilesGateActivity -> {
          ProfilesGateActivity.startProfilesGatesActivity(activity)
        }

        NetflixActivityName.SdkErrorActivity -> {
          SdkErrorActivity.startSdkErrorActivity(activity, null)
        }

        NetflixActivityName.Unknown -> return
      }
    }
  }

  fun onCheckUserAuth(activity: Activity) {
    // The launch mode is read only once; userAuthChecked is set only after a successful lookup.
    if (userAuthChecked) { return }

    try {
      val activityInfo = activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
      val launchMode = activityInfo.launchMode
      isSingleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
      userAuthChecked = true
    } catch (e: PackageManager.NameNotFoundException) {
    }
  }

  /**
   * Clearing here stops a deliberately finished screen from being reopened.
   */
  fun onNetflixActivityExplicitFinish(netflixActivityName: NetflixActivityName) {
    lastActivityName = NetflixActivityName.Unknown
  }

  fun onNetflixActivityCreate(netflixActivity: NetflixActivity) {
    lastActivityName = NetflixActivityName.Unknown
  }

  fun onNetflixActivityStart(netflixActivity: NetflixActivity) {
    startedActivityCount.getAndIncrement()
  }

  fun onNetflixActivityStop(netflixActivity: NetflixActivity) {
    // wasStarted keeps a stop that arrives with the count already at zero from recording a name.
    // Example: the count goes from 1 to 0 for a non-finishing activity, so its name is saved.
    val wasStarted = startedActivityCount.get() > 0
    startedActivityCount.getAndDecrement()

    // Remember the last visible activity when the app goes to the background
    if (wasStarted && startedActivityCount.get() <= 0 && !netflixActivity.isFinishing) {
      lastActivityName = netflixActivity.getNetflixActivityName()
    }
  }
}
