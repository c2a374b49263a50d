/*
 * Outcome of a Leaderboards call; getValue gives its fixed int code, 0 for OK.
 */
package com.netflix.android.api.leaderboard;

public enum LeaderboardStatus {
    OK(0),
    ERROR_INTERNAL(1),
    ERROR_UNKNOWN(2),
    ERROR_UNKNOWN_LEADERBOARD(3);

    private final int value;

    LeaderboardStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
