/*
 * Base activity that turns connectivity broadcasts into one debounced onNetworkChange call, and
 * makes sure the visibility counter view model exists.
 */
package com.netflix.mediaclient.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.netflix.mediaclient.service.InitializationResult
import com.netflix.mediaclient.util.logE

abstract class SdkBaseActivity : NetflixActivity() {
  /**
   * This check matters because a runnable that is already posted can still run after onDestroy has
   * unregistered the receiver.
   */
  private fun notifyNetworkChange() {
    if (!InitializationResult.isFinishedOrDestroyed(this)) {
      onNetworkChange()
    }
  }

  private val connectivityRunnable = Runnable { notifyNetworkChange() }

  private val connectivityReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // Removing the pending runnable before reposting restarts the one-second wait. A burst of
      // broadcasts therefore produces a single callback, one second after the last broadcast.
      logE.NetworkError.removeCallbacks(connectivityRunnable)
      logE.NetworkError.postDelayed(connectivityRunnable, 1000) // Wait for 1 second
    }
  }

  /**
   * Subclasses override this; it runs on whatever thread logE.NetworkError dispatches to.
   */
  open fun onNetworkChange() {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Initialize the visibility counter
    ViewModelProvider(this).get(VisibilityCounterViewModel::class.java)

    // This registration is paired with unregisterReceiver in onDestroy; any change to one must
    // keep the other matching.
    registerReceiver(
      connectivityReceiver,
      IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    unregisterReceiver(connectivityReceiver)
  }


  companion object {
    const val TAG = "SdkBaseActivity"
  }

}
