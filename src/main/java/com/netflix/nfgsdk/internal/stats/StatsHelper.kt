package com.netflix.nfgsdk.internal.stats

import com.netflix.android.api.stats.AggregatedStat
import com.netflix.android.api.stats.StatItem
import com.netflix.android.api.stats.Stats
import com.netflix.android.api.stats.StatsStatus
import com.netflix.nfgsdk.internal.stats.db.Stat
import java.util.UUID

/**
 * Builds the stats results and stored stats, and holds the retry limit of queued stats.
 */
internal object StatsHelper {
    /**
     * A stat refused as unavailable is kept queued and sent again at most this many times.
     */
    private const val MAX_RETRIES = 3

    fun submitResult(status: StatsStatus, stat: Stat, aggregatedStat: AggregatedStat?): Stats.SubmitStatResult {
        val result = Stats.SubmitStatResult()
        result.submittedStat = StatItem(stat.name, stat.value)
        result.status = status
        result.aggregatedStat = aggregatedStat
        return result
    }

    fun aggregatedResult(status: StatsStatus): Stats.AggregatedStatResult = aggregatedResult(status, null)

    fun aggregatedResult(status: StatsStatus, aggregatedStat: AggregatedStat?): Stats.AggregatedStatResult {
        val result = Stats.AggregatedStatResult()
        result.status = status
        result.aggregatedStat = aggregatedStat
        return result
    }

    /**
     * A new stat of the profile, keyed by a fresh uuid that also serves as the request's
     * idempotency key.
     */
    fun newStat(statItem: StatItem, profileGuid: String): Stat =
        Stat(UUID.randomUUID().toString(), profileGuid, statItem.name, statItem.value, now())

    fun shouldRetry(stat: Stat): Boolean = stat.retries < MAX_RETRIES

    fun now(): Long = System.currentTimeMillis()

    fun toClStatItem(stat: Stat): com.netflix.cl.model.game.StatItem =
        com.netflix.cl.model.game.StatItem(stat.name, stat.value, stat.uniqueKey)
}
