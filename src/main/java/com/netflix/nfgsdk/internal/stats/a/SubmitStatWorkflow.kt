package com.netflix.nfgsdk.internal.stats.a

import com.netflix.android.api.stats.Stats
import com.netflix.nfgsdk.internal.stats.StatsException

/**
 * A workflow that submits stats to the server.
 */
public interface SubmitStatWorkflow {
    /**
     * Submits the stats and returns the submission results.
     */
    @Throws(StatsException::class, InterruptedException::class)
    public fun submitStats(): List<Stats.SubmitStatResult>
}
