package com.netflix.android.api.stats;

/**
 * The player's game statistics: values the game submits and their server-side aggregates.
 */
public interface Stats {
    void getAggregatedStat(String statName, AggregatedStatCallback callback);

    /**
     * Queues the stat; it is sent with the next batch.
     */
    void submitStat(StatItem statItem);

    /**
     * Sends the stat at once and answers with the result and the new aggregate.
     */
    void submitStatNow(StatItem statItem, SubmitStatCallback callback);

    interface AggregatedStatCallback {
        void onResult(AggregatedStatResult result);
    }

    interface SubmitStatCallback {
        void onResult(SubmitStatResult result);
    }

    final class AggregatedStatResult {
        public StatsStatus status;
        public AggregatedStat aggregatedStat;
    }

    final class SubmitStatResult {
        public StatItem submittedStat;
        public StatsStatus status;
        public AggregatedStat aggregatedStat;
    }
}
