package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgentUtil
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.EventSender
import com.netflix.nfgsdk.R

class SdkErrorActivity : SdkBaseActivity() {
  override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
      NetflixActivityStateManager.NetflixActivityName.SdkErrorActivity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If the extra is missing, the code from the last error shown in this process is reused.
    // Before any error it is INTERNAL_ERROR.
    val statusCode = StatusCode.AuthFailureError(
        intent.getIntExtra(
            "status_code_int_value",
            lastErrorCode
        )
    )

    // A null status code maps to a fixed Status. Otherwise the NetflixStatus takes the two message
    // extras: the flag defaults to false and the text may be null.
    val status = when (statusCode) {
      null -> StatusCodes.OK as Status
      else -> NetflixStatus(statusCode).apply {
        setFatal(
            intent.getBooleanExtra("status_code_should_show_message", false)
        )
        setMessage(intent.getStringExtra("status_code_should_display_message"))
      }

    }.also {
      // Remembered so that a later launch without a status code repeats this code.
      lastErrorCode = it.statusCode.valueOf()
    }

    // When isError is false, the activity closes without showing a dialog.
    if (!status.isError) return finish()

    // Each message is the body text, then the EventSender.LINE_SEPARATOR separator, then the
    // formatted error code. Every dialog action ends the app, and the update case opens the Play
    // Store first.
    status.statusCode.let {
      when {
        UserAgentUtil.isNetworkError(it) -> {
          val title = getString(R.string.error_no_network_title)
          val message =
              "${getString(R.string.error_no_network_message)}${EventSender.LINE_SEPARATOR}${
                getString(
                    R.string.error_code,
                    "${status.statusCode.valueOf()}"
                )
              }"
          displayServiceAgentDialog(title, message, null, { killApp("No network connectivity") }, false)
        }
        it == StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED -> {
          val title = getString(R.string.error_game_update_title)
          val message =
              "${getString(R.string.error_game_update_message)}${EventSender.LINE_SEPARATOR}${
                getString(
                    R.string.error_code,
                    "${status.statusCode.valueOf()}"
                )
              }"
          displayServiceAgentDialog(title, message, getString(R.string.error_game_update_cta), { goPlayStoreAndKillApp() }, false)
        }
        it == StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION -> {
          val title = getString(R.string.sdk_init_failed_title)
          val message =
              "${getString(R.string.sdk_init_failed_message)}${EventSender.LINE_SEPARATOR}${
                getString(
                    R.string.error_code,
                    "${status.statusCode.valueOf()}"
                )
              }"
          displayServiceAgentDialog(title, message, { killApp("Initialization error") }, false)
        }
        else -> {
          val title = getString(R.string.error_login_failure_unknown_title)
          val messageInner = when {
            // When isFatal is true, the status supplies its own text. Otherwise a
            // generic message is used.
            status.isFatal -> status.message
            else -> getString(R.string.error_login_failure_unknown_message)
          }
          val message = "${messageInner}${EventSender.LINE_SEPARATOR}${
            getString(
                R.string.error_code,
                "${status.statusCode.valueOf()}"
            )
          }"
          displayServiceAgentDialog(title, message, null, { killApp("Something went wrong") }, false)
        }
      }
    }
  }
  companion object {
    const val TAG = "SdkErrorActivity"
    /**
     * Companion state lasts as long as the process, so it survives activity recreation but not
     * process death.
     */
    var lastErrorCode: Int = StatusCode.INTERNAL_ERROR.valueOf()
    fun startSdkErrorActivity(context: Context, extras: Bundle?) {
      val intent = Intent(context, SdkErrorActivity::class.java)
      // NEW_TASK is needed because the context may be an application or service context rather
      // than an activity.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      extras?.let { intent.putExtras(it) }
      context.startActivity(intent)
    }

  }
}
