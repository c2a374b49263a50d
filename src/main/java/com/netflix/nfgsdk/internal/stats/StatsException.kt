package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.StatsStatus

/**
 * A failed stats batch, with the status every stat of the batch ends with.
 */
class StatsException(val status: StatsStatus, message: String?, cause: Throwable? = null) :
    Exception(message, cause)
