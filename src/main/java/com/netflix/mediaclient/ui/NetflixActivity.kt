package com.netflix.mediaclient.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.user.UserAgentUtil
import com.netflix.mediaclient.util.EventSender
import com.netflix.nfgsdk.R

/**
 * Base of every SDK screen. Reports its life to NetflixActivityStateManager (so the last visible
 * screen can be restored) and offers the service dialogs and the ways to end the app.
 */
abstract class NetflixActivity : AppCompatActivity() {

  abstract fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    NetflixActivityStateManager.onNetflixActivityCreate(this)
  }

  override fun onStart() {
    super.onStart()
    NetflixActivityStateManager.onNetflixActivityStart(this)
  }

  override fun onStop() {
    super.onStop()
    NetflixActivityStateManager.onNetflixActivityStop(this)
  }

  override fun finish() {
    NetflixActivityStateManager.onNetflixActivityExplicitFinish(getNetflixActivityName())
    super.finish()
  }

  /**
   * An alert with one button (positiveBtnString, or OK when null) that runs positiveListener. When
   * not dismissable, back and outside touches leave it up.
   */
  fun displayServiceAgentDialog(
    title: String,
    message: String?,
    positiveBtnString: String?,
    positiveListener: (() -> Unit)?,
    dismissable: Boolean
  ) {
    AlertDialog.Builder(this)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(positiveBtnString ?: getString(R.string.label_ok)) { _, _ -> positiveListener?.invoke() }
      .setCancelable(dismissable)
      .show()
  }

  fun displayServiceAgentDialog(title: String, message: String?, positiveListener: () -> Unit, dismissable: Boolean) =
    displayServiceAgentDialog(title, message, null, positiveListener, dismissable)

  fun displayServiceAgentDialog(title: String, message: String?, cancelable: Boolean) =
    displayServiceAgentDialog(title, message, null, null, cancelable)

  /**
   * Explains an error the screen itself does not show: no network, or a status that carries its
   * own message. Other errors are left to the screen.
   */
  fun handleErrors(status: Status?) {
    if (status == null || !status.isError) {
      return
    }
    val code = getString(R.string.error_code, "${status.statusCode.valueOf()}")
    if (UserAgentUtil.isNetworkError(status.statusCode)) {
      displayServiceAgentDialog(getString(R.string.error_no_network_title),
        "${getString(R.string.error_no_network_message)}${EventSender.LINE_SEPARATOR}$code", true)
    } else if (status.isFatal) {
      displayServiceAgentDialog(getString(R.string.error_login_failure_unknown_title),
        "${status.message}${EventSender.LINE_SEPARATOR}$code", true)
    }
  }

  /**
   * Closes every activity of the task and ends the process.
   */
  fun killApp(reason: String) {
    ErrorUtils.logError(TAG, "killApp: $reason")
    finishAffinity()
    Process.killProcess(Process.myPid())
  }

  /**
   * Opens the game's page in the store app, then ends the app.
   */
  fun goPlayStoreAndKillApp() {
    try {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
      ErrorUtils.logError(TAG, "no store app: $e")
    }
    killApp("Game update required")
  }

  companion object {
    const val TAG = "NetflixActivity"
  }
}
