package com.netflix.nfgsdk.internal.stats.e

import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.stats.db.Stat

/**
 * Hooks for stats API events. Overloads taking only a name cover fetching an aggregated stat, and
 * overloads taking a Stat cover a submission. Each startStat is expected to be followed by the
 * matching completeStat, with the same submitNow for a submission.
 */
interface NetworkError {
    /**
     * Log the start of fetching the aggregated stat with the given name
     *
     * @param statName - String for the name of the statistic being fetched
     */
    fun startStat(statName: String)

    /**
     *  Log the completion of submitting the given stat
     *
     * @param stat - Stat that was submitted
     * @param status - Status of the submission
     * @param submitNow - Boolean representing if the stat was submitted immediately
     */
    fun completeStat(stat: Stat, status: String, submitNow: Boolean)

    /**
     *  Log the completion of fetching the aggregated stat with the given name
     *
     * @param statName - String for the name of the statistic being fetched
     * @param status - Status of the request
     */
    fun completeStat(statName: String, status: String)

    /**
     * Log an error that occurred in the stats API
     *
     * @param status - Status of the failed call
     * @param exception - Error thrown by the failed call
     */
    fun reportError(status: StatsStatus, exception: Throwable)

    /**
     *  Log the start of submitting the given stat
     *
     * @param stat - Stat being submitted
     * @param submitNow - Boolean representing if the stat should be submitted immediately
     */
    fun startStat(stat: Stat, submitNow: Boolean)
}
