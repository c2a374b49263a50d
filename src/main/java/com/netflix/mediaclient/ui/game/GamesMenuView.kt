/*
 * Builds the games menu from an inflated layout. It shows the current profile's avatar, loaded
 * with Glide, and a welcome header resolved in a chosen locale. Setting userAgent records the
 * profile GUID when the user is logged in and fills the view from the current profile. expand
 * scales the view in from zero and can show the header for ANIMATE_COLLAPSE_TIME_MS. When the
 * window becomes visible, a changed profile refreshes the view and re-expands it with the message,
 * and a logged-out user causes the view to remove itself from its parent.
 */
package com.netflix.mediaclient.ui.game

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netflix.mediaclient.service.InitializationResult
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.GamesMenuLayoutBinding
import java.util.Locale

/**
 * A view that displays the games menu.
 */
class GamesMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Holds the GUID last shown, so onWindowVisibilityChanged can spot a profile switch.
   */
  private var currentProfileGuid: String? = null
  lateinit var avatar: ImageView
  private lateinit var messageHeader: TextView
  var userAgent: UserAgent? = null
    set(value) {
      // The field is assigned even for null. The GUID updates only when the user is logged in, but
      // the view fills whenever a current profile exists.
      with(value) {
        field = this

        if (value == null) {
          return
        }

        if (value.isUserLoggedIn()) {
          currentProfileGuid = value.getCurrentProfileGuid()
        }

        value.getCurrentProfile()?.let {
          updateView(it)
        }
      }
    }

  init {
    with(GamesMenuLayoutBinding.inflate(LayoutInflater.from(context))) {
      // id, translationZ, visibility and addView apply to this view; profileIconImageView,
      // messageHeader and root come from the binding.
      id = R.id.netflix_menu_view
      avatar = profileIconImageView
      // Crops the avatar image to the outline of its background.
      avatar.clipToOutline = true

      // Qualified because the binding also has a messageHeader property.
      this@GamesMenuView.messageHeader = messageHeader

      translationZ = 1.0f

      // Start hidden until expanded.
      visibility = View.GONE

      // The layout was inflated without a parent, so its root must be added here.
      addView(root)
    }
  }

  private fun updateView(profile: UserProfile) {
    try {
      // Returns before Glide.with touches the context when this check reports it finished or
      // destroyed.
      if (InitializationResult.isFinishedOrDestroyed(context)) {
        return
      }
      context?.let { context ->
        Glide.with(context).load(profile.getAvatarUrl()).into(avatar)
        // The header is resolved in the Locale that the ErrorUtils chain returns, not in the
        // view's current configuration.
        localeResources(context,
            com.netflix.mediaclient.b.ErrorUtils.getLogD(context).values().JSONException()).apply {
          this.getString(R.string.welcome_header, profile.getProfileName()).apply {
            // Renders markup in the welcome_header string, and the same text becomes the avatar's
            // content description.
            messageHeader.text = Html.fromHtml(this)
            avatar.contentDescription = messageHeader.text
          }
        }
      }
    } catch (e: Exception) {
      "updateView: $e"
    }
  }

  private fun localeResources(context: Context, locale: Locale): Resources {
    // Copies the configuration so the view's own resources keep their locale.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return context.createConfigurationContext(configuration).resources
  }

  /**
   * Expands the menu.
   *
   * @param withMessage true to show the welcome message, false to hide it
   * @param animated true to animate presenting the menu, false to show it immediately
   */
  fun expand(withMessage: Boolean = false, animated: Boolean = true) {
    // Start from state where its not visible.
    scaleX = 0f
    scaleY = 0f
    // Starting at scale zero makes the animation grow the menu from nothing.
    visibility = View.VISIBLE
    avatar.visibility = View.VISIBLE

    // Show the welcome message if requested.
    if (withMessage) {
      messageHeader.visibility = View.VISIBLE

      // Collapse header to just be avatar.
      postDelayed({
        // This hide always fires 3000 ms later, even if another expand has run in the meantime.
        messageHeader.visibility = View.GONE
      }, ANIMATE_COLLAPSE_TIME_MS)
    } else {
      messageHeader.visibility = View.GONE
    }

    // Animate view
    animate()
        .scaleX(1f)
        .scaleY(1f)
        .apply {
          // A zero duration jumps straight to full scale; true keeps the animator's default
          // duration.
          when (animated) {
            true -> this
            else -> this.setDuration(0)
          }
        }
        .start()
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    if (visibility == View.VISIBLE) {
      userAgent?.let { userAgent ->
        when (userAgent.isUserLoggedIn()) {
          true -> {
            // Update profile if it changed
            if (userAgent.getCurrentProfileGuid() != currentProfileGuid) {
              userAgent.getCurrentProfile()?.let { profile ->
                currentProfileGuid = userAgent.getCurrentProfileGuid()
                updateView(profile)
                expand(withMessage = true)
              }
            }
          }
          // If the parent is not a ViewGroup, the early return leaves the view in place.
          false -> {
            // Remove if the user is no longer logged in.
            when (val parent = parent) {
              is ViewGroup -> parent
              else -> return
            }.removeView(this)
          }
        }
      }
    }
  }

  companion object {
    const val TAG = "GamesMenuView"
    // Collapse after this amount of time.
    const val ANIMATE_COLLAPSE_TIME_MS = 3000L
  }
}
