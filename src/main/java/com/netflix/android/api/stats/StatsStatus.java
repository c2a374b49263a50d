/*
 * Outcome of a Stats call, as AggregatedStatResult and SubmitStatResult carry it; each constant
 * has a fixed int code, 0 for OK and 1 to 10 in declaration order.
 */
package com.netflix.android.api.stats;

public enum StatsStatus {
    OK(0),
    ERROR_INTERNAL(1),
    ERROR_INTERRUPTED_BY_PROFILE_SWITCH(2),
    ERROR_NETWORK(3),
    ERROR_PLATFORM_NOT_INITIALIZED(4),
    ERROR_STAT_VALUE_NOT_FOUND(5),
    ERROR_TIMED_OUT(6),
    ERROR_UNAVAILABLE(7),
    ERROR_UNKNOWN(8),
    ERROR_UNKNOWN_STAT(9),
    ERROR_USER_PROFILE_NOT_SELECTED(10);

    private final int value;

    StatsStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
