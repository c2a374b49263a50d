/*
 * Tracks whether any tracked UI is visible from an activity counter and notifies listeners only
 * when that state actually flips.
 */
package com.netflix.mediaclient.ui

import android.os.Handler
import android.os.Looper

object UiVisibilityManager {
  private var uiVisible = false
  /**
   * This holds the last state sent to listeners, so repeated calls with the same state produce no
   * callbacks.
   */
  private var notifiedVisible = false
  private var activityCounter = 0
  /**
   * A linked set keeps registration order and ignores a listener that is added twice.
   */
  private val listeners = linkedSetOf<UiVisibilityListener>()

  private fun notifyUiVisibility() {
    val uiVisible = uiVisible
    if (notifiedVisible != uiVisible) {
      notifiedVisible = uiVisible
      listeners.forEach { it.onNetflixUiVisibilityChange(uiVisible) }
    }
  }

  fun incrementActivityCounter() {
    if (activityCounter == 0) {
      uiVisible = true
      notifyUiVisibility()
    }
    ++activityCounter

  }

  fun decrementActivityCounter() {
    --activityCounter
    if (activityCounter == 0) {
      // The 500 ms delay hides switches between activities. Example: A stops (1→0), B starts 200
      // ms later (0→1, no callback because visible is already notified), and the delayed check
      // sees 1 and does nothing.
      Handler(Looper.getMainLooper()).postDelayed({
        if(activityCounter == 0) {
          uiVisible = false
          notifyUiVisibility()
        }
      }, 500)
    }
  }

  fun registerUiVisibilityChangeListener(listener: UiVisibilityListener) {
    listeners.add(listener)
  }

  fun removeUiVisibilityChangeListener(listener: UiVisibilityListener) {
    listeners.remove(listener)
  }

  fun interface UiVisibilityListener {
    fun onNetflixUiVisibilityChange(uiVisible: Boolean)
  }
}
