package com.netflix.mediaclient.ui.auth

import androidx.activity.ComponentActivity
import com.netflix.mediaclient.android.app.Status

/**
 * Encapsulates complexities of calling Recaptcha API and managing
 * different states of the call. To get a token call [getRecaptcha].
 *
 * To check if [getRecaptcha] can be invoked without raising error call [canDoRecaptcha]
 */
class RecaptchaManager(val activity: ComponentActivity) {

    /**
     * Checks if recaptcha can be invoked.
     * WARNING: it performs GPS API call.
     *
     * @return true if can do recaptcha, otherwise false.
     */
    fun canDoRecaptcha(): Boolean {
        // Any status other than success gives false, including an activity that is finishing, Play
        // services missing or too old, or Play services updating.
        return RecaptchaRequestHandler.canDoRecaptcha(activity).isSuccess
    }

    /**
     * Obtain a recaptcha token. This method will do necessary calls to get the
     * site key, initialize Recaptcha API and execute it.
     *
     * @param callback A callback to report result. The result is delivered by
     *                 posting to a handler.
     */
    fun getRecaptcha(callback: RecaptchaResponseCallback) {
        // A handler is single use, so every call builds a new one. It observes the activity
        // lifecycle from construction.
        RecaptchaRequestHandler(activity, callback).execute()
    }

    /**
     * Encapsulates a response from the Recaptcha API. If no errors a field [token] will be
     * present otherwise there value will be null. An error and or exception will be reported
     * in [status]
     */
    data class RecaptchaResponse(val token: String?, val error: String?,
                                 val responseTime: Int, val status: Status)

    /**
     * The callback interface to report state of [getRecaptcha]
     */
    fun interface RecaptchaResponseCallback {
        /**
         * Called at most once per getRecaptcha call, whichever of success, error or timeout comes
         * first.
         */
        fun onRecaptchaResponse(result: RecaptchaResponse)
    }
}
