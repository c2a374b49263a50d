/*
 * Computes successive retry timeouts with random jitter and multiplicative backoff, and stops once
 * a time budget counted from construction is used up. Each call to getTimeoutMs checks
 * hasTimeRemaining, draws a jittered wait around the current base, then grows the base for the
 * next call, so every call advances per-instance state. A result of -1 means the budget is spent.
 */
package com.netflix.mediaclient.util.d;

public final class BackoffRetryPolicy implements RetryPolicy {
    private int currentTimeoutMs;
    private double jitter;
    private int initialTimeoutMs;
    private double backoffMultiplier;
    private int maxTimeoutMs;
    private int maxElapsedMs;
    private long startTimeNanos;

    public BackoffRetryPolicy() {
        initialTimeoutMs = 1000;
        jitter = 0.5;
        backoffMultiplier = 1.5;
        maxTimeoutMs = 60000;
        maxElapsedMs = 120000;
        currentTimeoutMs = initialTimeoutMs;
        startTimeNanos = System.nanoTime();
    }

    /**
     * Same start and cap as the default, but the base doubles and the total budget is 900000 ms;
     * the byte argument is never read.
     */
    public BackoffRetryPolicy(byte ignored) {
        initialTimeoutMs = 1000;
        jitter = 0.5;
        backoffMultiplier = 2.0;
        maxTimeoutMs = 60000;
        maxElapsedMs = 900000;
        currentTimeoutMs = initialTimeoutMs;
        startTimeNanos = System.nanoTime();
    }

    @Override
    public final boolean hasTimeRemaining() {
        // The check is inclusive, so an elapsed time of exactly maxElapsedMs still counts as
        // remaining.
        return (System.nanoTime() - startTimeNanos) / 1000000L <= this.maxElapsedMs;
    }

    @Override
    public final long getTimeoutMs() {
        if (!hasTimeRemaining()) {
            return -1L;
        } else {
            double jitter = this.jitter;
            double random = Math.random();
            double currentTimeoutMs = this.currentTimeoutMs;
            int timeout;
            if (jitter <= 0.0D) {
                timeout = (int)currentTimeoutMs;
            } else {
                // Pick a random timeout within +/- jitter of the current one
                double spread = jitter * currentTimeoutMs;
                double from = currentTimeoutMs - spread;
                double until = spread + currentTimeoutMs + 1.0D;
                // With base 1000 and jitter 0.5, from is 500 and until is 1501; since Math.random
                // is below 1, the cast yields 500 to 1500.
                timeout = (int)(from + (until - from) * random);
            }

            currentTimeoutMs = this.currentTimeoutMs;
            double maxTimeout = this.maxTimeoutMs;
            double backoffMultiplier = this.backoffMultiplier;
            // Comparing against max divided by the multiplier keeps the base at or below the cap:
            // with 1.5, 1000 grows to 1500, while any base of 40000 or more jumps straight to
            // 60000.
            if (currentTimeoutMs >= maxTimeout / backoffMultiplier) {
                this.currentTimeoutMs = this.maxTimeoutMs;
            } else {
                this.currentTimeoutMs = (int)(currentTimeoutMs * backoffMultiplier);
            }

            // The returned wait is based on the base from before this growth step.
            return (long)timeout;
        }
    }
}
