package com.netflix.nfgsdk.internal.stats

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.netflix.android.api.stats.StatsStatus

/**
 * Runs the stats sends on the stats thread. A send that throws is handed to the error reporter
 * instead of ending the thread.
 */
class StatsNetworkHandler(looper: Looper, private val errorReporter: ErrorReporter) : Handler(looper) {

    interface ErrorReporter {
        fun reportError(errorStatus: StatsStatus, e: Exception)
    }

    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (e: Exception) {
            errorReporter.reportError(StatsStatus.ERROR_INTERNAL, e)
        }
    }
}
