package com.netflix.mediaclient.service.c

import android.content.Context
import com.netflix.android.api.common.CrashReporterConfig

/**
 * A crash reporter.
 */
internal interface CrashReporter {
    /**
     * Initialize the crash reporter.
     */
    fun init(context: Context)

    /**
     * Load config.
     */
    fun loadConfig(context: Context)

    /**
     * Get the current config.
     */
    fun getConfig(context: Context): CrashReporterConfig

    /**
     * Leave a breadcrumb.
     */
    fun leaveBreadcrumb(crumb: String)

    /**
     * Report an error.
     */
    fun reportError(throwable: Throwable)
}
