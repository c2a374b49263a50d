/*
 * Runs a single reCAPTCHA token request. execute checks the device, fetches the login
 * configuration through UserAgent, then initializes and runs the reCAPTCHA client, and the request
 * ends through either sendError or onExecuteSuccess. A TimeoutRunnable, posted with a clamped
 * delay, races the client tasks. Each result path cancels that timer and takes responseCallback by
 * nulling it, so later results find no callback. Results reach the caller through posts to
 * logE.NetworkError, and the handler watches the activity lifecycle so it can close a stored
 * handle.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.Error
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.StatusCodes
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.b.ErrorUtils
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.util.logE
import kotlin.math.max
import kotlin.math.min

/**
 * Handles calls to Recaptcha API.
 * This is a one time object. After you call execute(), this object is done.
 */
class RecaptchaRequestHandler(val activity: ComponentActivity,
                              var caller: RecaptchaManager.RecaptchaResponseCallback) : LifecycleObserver {

    /**
     * Set only after init succeeds while the activity is alive, so onDestroy has something to
     * close.
     */
    private var recaptchaHandle: RecaptchaHandle? = null
    /**
     * Stays null until a site key is known, so errors raised earlier have no timer to remove.
     */
    private var timeoutRunnable: TimeoutRunnable? = null

    // Cleared once a result has been delivered, so the caller is notified only once
    private var responseCallback: RecaptchaManager.RecaptchaResponseCallback? = caller

    init {
        // Registering in the constructor links onDestroy to the activity before any asynchronous
        // work starts.
        activity.lifecycle.addObserver(this)
    }

    fun execute() {
        // Any unsupported status ends the request here with a time of -1, before the configuration
        // call is made.
        val capacity = canDoRecaptcha(activity)
        if (capacity.isNotSupported) {
            sendError(NetflixStatus(capacity), -1)
            return
        }

        // The safe-call chain turns a missing platform, provider or agent into one null case.
        val ua = NetflixPlatformProvider.getNetflixPlatform()?.serviceProvider?.getAgent(UserAgent::class.java)
        if (ua == null) {
            sendError(NetflixStatus(StatusCode.NGP_PLATFORM_NOT_CREATED), -1)
            return
        }
        ua.getNgpLoginConfiguration(object: UserAgent.NgpLoginConfigCallback {
            override fun onLoginConfigFail(res: Status) {
                sendError(res, -1)
            }

            override fun onLoginConfigSuccess(response: NgpLoginConfigurationResponse) {
                // The configuration call is asynchronous, so the activity may have finished while
                // it waited.
                if (activity.isFinishing || activity.isDestroyed) {
                    // this activity is gone. No point execute
                    sendError(NetflixStatus(StatusCode.NGP_ACTIVITY_FINISHED), -1)
                    return
                }

                val conf = response.rootResponse.data.acquisitionLoginConfiguration
                val recaptcha = conf.recaptchaConfiguration
                val siteKey = recaptcha?.siteKey;
                val startTime = System.currentTimeMillis()
                // The configured timeout is clamped to 1000–3000 ms: 500 becomes 1000, 5000
                // becomes 3000 and 2000 stays 2000. With no recaptcha configuration it is 3000.
                val timeout = if (recaptcha == null) MAX_TIMEOUT else
                        max(MIN_TIMEOUT, min(MAX_TIMEOUT, recaptcha.timeoutMs))
                // The timeout is computed first but is used only once a site key exists.
                if (siteKey == null) {
                    sendError(NetflixStatus(StatusCode.NGP_NO_SITE_KEY), -1)
                    return
                }

                // The timer starts before init, so its window covers both init and execute.
                timeoutRunnable = TimeoutRunnable(timeout).apply {
                    logE.NetworkError.postDelayed(this, timeout.toLong())
                }

                // The listeners call companion functions that receive this handler explicitly.
                Recaptcha.getClient(activity)
                        .init(siteKey)
                        .addOnSuccessListener { onInitSuccess(this@RecaptchaRequestHandler, startTime, it) }
                        .addOnFailureListener { onInitFailure(this@RecaptchaRequestHandler, it) }
            }
        })
    }

    inner class TimeoutRunnable(val timeout: Int) : Runnable {
        override fun run() {
            sendError(NetflixStatus(StatusCode.NGP_GPS_TIME_OUT), timeout)
        }
    }

    /**
     * Cancels the timer, builds a tokenless response whose error is the numeric status code, logs
     * an identity error event and then hands off the callback.
     */
    private fun sendError(status: Status, timeTaken: Int) {
        timeoutRunnable?.let { logE.NetworkError.removeCallbacks(it) }
        val response = RecaptchaManager.RecaptchaResponse(null, status.statusCode.valueOf().toString(),
                timeTaken, status)
        Logger.logEvent(
                ErrorOccurred(
                        ErrorType.identity,
                        Error(status.statusCode.name, status.statusCode.valueOf().toString(), null, null)
                )
        )
        // Swapping the callback out before posting means any later success, failure or timeout
        // posts a call on null, so the caller is notified at most once.
        val callerSave = responseCallback
        responseCallback = null
        logE.NetworkError.post { callerSave?.onRecaptchaResponse(response) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // If init finishes after this point, onInitSuccess closes that handle itself.
        recaptchaHandle?.let { Recaptcha.getClient(activity).close(it) }
    }

    companion object {
        private const val TAG = "nf_recaptcha"
        const val MIN_RECAPTCHA_V3_VERSION = 20200525
        private const val MIN_TIMEOUT = 1000
        private const val MAX_TIMEOUT = 3000

        /**
         * The checks run in order and the first failure is returned. OK comes only when the
         * activity is alive, the package is present and new enough, and availability reports
         * SUCCESS.
         */
        fun canDoRecaptcha(activity: Activity): StatusCode {
            if (activity.isFinishing || activity.isDestroyed) {
                return StatusCode.NGP_ACTIVITY_FINISHED
            }

            try {
                // A null package manager or null package info counts as not installed. A missing
                // package throws, and the catch below handles it.
                val pkg = activity.packageManager?.getPackageInfo("com.google.android.gms", 0)
                        ?: return StatusCode.NGP_GPS_NOT_INSTALLED
                ErrorUtils.logInfo(TAG, "GPS packageInfo found=%d needed=%d",
                        PackageInfoCompat.getLongVersionCode(pkg), MIN_RECAPTCHA_V3_VERSION)
                if (PackageInfoCompat.getLongVersionCode(pkg) < MIN_RECAPTCHA_V3_VERSION) {
                    return StatusCode.NGP_GPS_OLD_VERSION
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                return StatusCode.NGP_GPS_NOT_INSTALLED
            }

            val playStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
            // Only SERVICE_UPDATING gets its own code. Every other non-success result is grouped
            // together.
            return when (playStatus) {
                ConnectionResult.SUCCESS -> StatusCode.OK
                ConnectionResult.SERVICE_UPDATING -> StatusCode.NGP_GPS_UPDATING
                else -> StatusCode.NGP_GPS_INELIGIBLE_OTHER
            }
        }

        private fun onInitSuccess(handler: RecaptchaRequestHandler,
                                  startTime: Long, handle: RecaptchaHandle) {
            // Init can complete after onDestroy has already run and found no handle, so the handle
            // is closed here instead of being stored.
            if (handler.activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                Recaptcha.getClient(handler.activity).close(handle)
                return
            }
            handler.recaptchaHandle = handle
            Recaptcha.getClient(handler.activity).execute(handle, RecaptchaAction("login"))
                    .addOnSuccessListener { onExecuteSuccess(handler, startTime, it) }
                    .addOnFailureListener { onExecuteFailure(startTime, handler, it) }
        }

        private fun onInitFailure(handler: RecaptchaRequestHandler, ex: Exception) {
            handler.sendError(NetflixStatus(StatusCode.NGP_GPS_INIT_ERROR), -1)
        }

        private fun onExecuteSuccess(handler: RecaptchaRequestHandler, startTime: Long,
                              data: RecaptchaResultData) {
            // The elapsed time is measured from before init. For example, a token that arrives
            // 1200 ms after startTime reports 1200.
            handler.timeoutRunnable?.let { logE.NetworkError.removeCallbacks(it) }
            val tookTime = System.currentTimeMillis() - startTime

            val response = RecaptchaManager.RecaptchaResponse(data.tokenResult, null,
                    tookTime.toInt(), StatusCodes.OK)
            val callerSave = handler.responseCallback
            handler.responseCallback = null
            logE.NetworkError.post { callerSave?.onRecaptchaResponse(response) }
        }

        private fun onExecuteFailure(startTime: Long, handler: RecaptchaRequestHandler, ex: Exception) {
            // Execute failures report real elapsed time, while init failures report -1.
            val tookTime = System.currentTimeMillis() - startTime
            handler.sendError(NetflixStatus(StatusCode.NGP_GPS_EXECUTE_ERROR), tookTime.toInt())
        }
    }
}
