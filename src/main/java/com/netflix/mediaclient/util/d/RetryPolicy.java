/*
 * Declares the retry contract that BackoffRetryPolicy follows, plus two fixed implementations:
 * NoRetryPolicy, which is already expired and returns -1, and NoopRetryPolicy, which never expires
 * and waits zero.
 */
package com.netflix.mediaclient.util.d;

public interface RetryPolicy {
    /**
     * Assigning this constant runs initialize when the interface is initialized.
     */
    boolean initialized = initialize();

    boolean hasTimeRemaining();

    long getTimeoutMs();

    final class NoRetryPolicy implements RetryPolicy {
        public final long getTimeoutMs() {
            return -1L;
        }

        public final boolean hasTimeRemaining() {
            return false;
        }
    }

    final class NoopRetryPolicy implements RetryPolicy {
        public final long getTimeoutMs() {
            return 0L;
        }

        public final boolean hasTimeRemaining() {
            return true;
        }
    }

    static boolean initialize() {
        new NoopRetryPolicy();
        new NoRetryPolicy();
        return true;
    }
}
