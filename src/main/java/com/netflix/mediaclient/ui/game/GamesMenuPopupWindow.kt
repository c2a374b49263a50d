/*
 * Pins a non-focusable, wrap-content popup holding a GamesMenuView to a corner or the right edge
 * of an activity's content view, but sets that content only for a logged-in user agent. It tracks
 * one activity by hash code through application-level lifecycle callbacks. The hash goes into
 * saved state so a recreated activity re-attaches the popup, and the popup is dismissed on
 * destroy. The callbacks are unregistered only when the activity really finishes. show registers
 * the callbacks once, builds the menu and then attaches it; the shared showWelcome flag lets one
 * expansion per reset show the welcome message.
 */
package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.nfgsdk.R

class GamesMenuPopupWindow(context: Context) : PopupWindow() {

  companion object {
    const val EXTRA_ACTIVITY_HASH_CODE = "gamesMenuPopupWindow:activityHashCode"
    private var showWelcome = true // Whether the next expand shows the welcome message.
    /**
     * The flag lives in the companion object, so this re-arms the welcome message for the next
     * menu of any instance.
     */
    fun reset() {
      showWelcome = true
    }
  }

  private val application: Application
  private val margin: Int
  /**
   * Stays -1 until show or attachToActivity records an activity's hashCode.
   */
  private var activityHashCode: Int = -1
  private var userAgent: UserAgent? = null
  /**
   * Keeps the lifecycle callbacks from being registered more than once.
   */
  private var registered = false
  /**
   * Stays NONE until setupMenu runs; re-attaching after recreation reuses the last stored value.
   */
  private var location = Location.NONE

  /**
   * This object is passed to registerActivityLifecycleCallbacks, and every override acts only for
   * the activity whose hash matches activityHashCode.
   */
  private val applicationLifecycleCallbacks: ParseError = object : ParseError() {


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      if (activity.hashCode() == activityHashCode) {
        outState.putInt(EXTRA_ACTIVITY_HASH_CODE, activityHashCode)
      }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      // A new instance counts as recreated only when its saved state carries the tracked hash;
      // attachToActivity then records the new instance's hash.
      if (savedInstanceState != null &&
          savedInstanceState.getInt(EXTRA_ACTIVITY_HASH_CODE) == activityHashCode) {
        // We are being recreated
        attachToActivity(activity)
      }
    }

    override fun onActivityDestroyed(activity: Activity) {
      if (activity.hashCode() == activityHashCode) {
        // Dismisses on every destroy, configuration changes included; onActivityCreated shows the
        // popup again.
        dismiss()
        // On a configuration change the callbacks stay registered so the recreated activity can
        // re-attach.
        if (activity.isFinishing && !activity.isChangingConfigurations) {
          application.unregisterActivityLifecycleCallbacks(this)
          registered = false
        }
      }
    }
  }

  init {
    width = ViewGroup.LayoutParams.WRAP_CONTENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    isFocusable = false
    // The application context lets the callbacks outlive any single activity.
    application = context.applicationContext as Application
    margin = context.resources.getDimensionPixelSize(R.dimen.menu_margin)
  }

  private fun showAt(rootView: View, location: Location) {
    // The content view is rebuilt on each show, using the last stored user agent.
    setupMenu(rootView.context, userAgent, location)
    showAtLocation(rootView, location.gravity, location.x, location.y)
  }

  private fun attachToActivity(activity: Activity) {
    activityHashCode = activity.hashCode()
    val rootView = activity.findViewById<View>(android.R.id.content)
    when {
      // showAtLocation needs the anchor in a window, so the popup waits for attachment when
      // necessary.
      rootView.isAttachedToWindow -> showAt(rootView, location)
      else -> rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
          showAt(rootView, location)
          // The listener removes itself, so it shows the popup only once.
          rootView.removeOnAttachStateChangeListener(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
      })
    }

  }

  /**
   * With a null or logged-out user agent no new content view is set, though the agent and location
   * are still stored.
   */
  private fun setupMenu(context: Context, userAgent: UserAgent?, location: Location) {
    this.userAgent = userAgent
    this.location = location
    userAgent?.let {
      val validUserAgent = it.let {
        if (it.isUserLoggedIn()) {
          it
        } else {
          null
        }
      } ?: return@let
      GamesMenuView(context).run {
        this.userAgent = validUserAgent
        setOnClickListener { view ->
          MenuActivity.startMenuSettingsActivity(view.context)
        }
        // Posted so it runs later on the view's queue, and the animation plays only if the popup
        // is not showing at that moment.
        post {
          expand(showWelcome, !isShowing)
          // Clears the shared flag, so later menus from any instance skip the welcome until reset
          // is called.
          showWelcome = false
        }

        setContentView(this)
      }
    }
  }

  fun show(userAgent: UserAgent?, activity: Activity, location: Int) {
    if (!registered) {
      application.registerActivityLifecycleCallbacks(applicationLifecycleCallbacks)
      registered = true
      activityHashCode = activity.hashCode()
    }

    setupMenu(activity, userAgent, Location.create(location, margin))
    attachToActivity(activity)
  }

  internal data class Location(
      var gravity: Int,
      var x: Int,
      var y: Int
  ) {
    companion object {
      /**
       * Example with margin 16: code 4 gives BOTTOM|RIGHT at (16, 16); code 5 gives
       * CENTER_VERTICAL|RIGHT at (16, 0); any other code, such as 2, gives TOP|RIGHT at (16, 16).
       */
      fun create(location: Int, margin: Int): Location {
        var gravity = Gravity.TOP or Gravity.RIGHT
        when (location) {
          1 -> gravity = Gravity.TOP or Gravity.LEFT
          3 -> gravity = Gravity.BOTTOM or Gravity.LEFT
          4 -> gravity = Gravity.BOTTOM or Gravity.RIGHT
          5 -> {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
          }
        }
        val x = margin
        val y = if (location == 5) 0 else margin
        return Location(gravity, x, y)
      }

      val NONE = Location(-1, -1, -1)
    }
  }
}
