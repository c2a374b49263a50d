package com.netflix.android.api.leaderboard;

import com.netflix.android.api.common.FetchDirection;

/**
 * Reads the game's leaderboards. Every call answers once, on the main thread, through its
 * callback.
 */
public interface Leaderboards {
    void getLeaderboardInfo(String leaderboardName, LeaderboardInfoCallback callback);

    void getTopEntries(String leaderboardName, int maxEntries, LeaderboardEntriesCallback callback);

    void getEntriesAroundCurrentPlayer(String leaderboardName, int maxEntries, LeaderboardEntriesCallback callback);

    /**
     * The page before or after the given cursor (a page's startCursor or endCursor).
     */
    void getMoreEntries(String leaderboardName, String cursor, int maxEntries, FetchDirection direction,
            LeaderboardEntriesCallback callback);

    interface LeaderboardInfoCallback {
        void onResult(LeaderboardInfoResult result);
    }

    interface LeaderboardEntriesCallback {
        void onResult(LeaderboardEntriesResult result);
    }

    final class LeaderboardInfoResult {
        public LeaderboardStatus status;
        public LeaderboardInfo info;
    }

    final class LeaderboardEntriesResult {
        public LeaderboardStatus status;
        public LeaderboardPage page;
    }
}
