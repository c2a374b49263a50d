/*
 * Turns each stats lifecycle call into a client-logging event sent through Logger.logEvent, with
 * no state kept between calls. Fetch events wrap the bare stat name in a StatItem with null and
 * empty fields. Submit events convert the Stat through StatsHelper and choose submitStatNow or
 * submitStat from the submitNow flag. Errors become an ErrorOccurred of type statsApi built from
 * the StatsStatus.
 */
package com.netflix.nfgsdk.internal.stats.e

import com.netflix.android.api.stats.StatsStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.StatEventStarted
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.cl.util.ExtCLUtils
import com.netflix.nfgsdk.internal.stats.db.Stat
import com.netflix.nfgsdk.internal.stats.StatsHelper

class NetworkErrorLogger {
    /**
     * Because the companion is named Default, callers can pass NetworkErrorLogger itself wherever
     * a NetworkError is expected.
     */
    companion object Default : NetworkError {
        override fun startStat(statName: String) {
            Logger.logEvent(StatEventStarted(StatItem(statName, null, ""), StatsService.fetchAggregatedStat))
        }

        override fun startStat(stat: Stat, submitNow: Boolean) {
            val service = if (submitNow) StatsService.submitStatNow else StatsService.submitStat
            Logger.logEvent(StatEventStarted(StatsHelper.toClStatItem(stat), service))
        }

        override fun completeStat(statName: String, status: String) {
            // A fetch has no retries to report, so 0 is logged as the count.
            Logger.logEvent(StatEventCompleted(StatItem(statName, null, ""), StatsService.fetchAggregatedStat, 0L, status))
        }

        override fun completeStat(stat: Stat, status: String, submitNow: Boolean) {
            val service = if (submitNow) StatsService.submitStatNow else StatsService.submitStat
            Logger.logEvent(
                StatEventCompleted(
                    StatsHelper.toClStatItem(stat),
                    service,
                    stat.retries.toLong(),
                    status
                )
            )
        }

        override fun reportError(status: StatsStatus, exception: Throwable) {
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.statsApi,
                    com.netflix.cl.model.game.mobile.Error(
                        status.name,
                        status.value.toString(),
                        false,
                        ExtCLUtils.toError(status.name, exception)
                    )
                )
            )
        }
    }
}
