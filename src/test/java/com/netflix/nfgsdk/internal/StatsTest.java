/*
 * Exercises stats for a signed-in player through four cases: an immediate submit, queued submits
 * read back as a sum, an unknown name, and a queued stat that outlasts a server outage until the
 * network returns. Completion is counted from StatEventCompleted events in the logger.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.netflix.android.api.stats.StatItem;
import com.netflix.android.api.stats.Stats;
import com.netflix.android.api.stats.StatsStatus;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.StatEventCompleted;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** Stats through the public API: sent at once, queued and sent in batches, read back as aggregates. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    @After
    public void stop() {
        Games.stop();
    }

    /**
     * Turns the aggregate callback into a blocking call by waiting until the reference it fills is
     * non-null.
     */
    private static Stats.AggregatedStatResult aggregate(Stats stats, String name) {
        AtomicReference<Stats.AggregatedStatResult> result = new AtomicReference<>();
        Stats.AggregatedStatCallback callback = result::set;
        stats.getAggregatedStat(name, callback);
        Games.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The stats the program logged as completed (a stat kept for a retry is not). */
    private static long completed() {
        return Logger.INSTANCE.getEvents().stream().filter(e -> e instanceof StatEventCompleted).count();
    }

    @Test
    public void submitsNowAndInBatchesAndReadsTheAggregates() throws Exception {
        Stats stats = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA").components.getStats();

        AtomicReference<Stats.SubmitStatResult> now = new AtomicReference<>();
        Stats.SubmitStatCallback callback = now::set;
        stats.submitStatNow(new StatItem("high_score", 120), callback);
        Games.waitFor(() -> now.get() != null);
        assertEquals(StatsStatus.OK, now.get().status);
        assertEquals(120, now.get().aggregatedStat.value);

        stats.submitStat(new StatItem("coins", 5));
        stats.submitStat(new StatItem("coins", 7));
        // Worked example: the queued 5 and 7 for "coins" read back as one aggregate of 12.
        Stats.AggregatedStatResult coins = aggregate(stats, "coins");
        assertEquals(StatsStatus.OK, coins.status);
        assertEquals(12, coins.aggregatedStat.value);
        assertEquals(StatsStatus.ERROR_UNKNOWN_STAT, aggregate(stats, "no_such_stat").status);
    }

    @Test
    public void aNetworkFailureKeepsTheQueueUntilTheNetworkReturns() throws Exception {
        Stats stats = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA").components.getStats();
        // The port is kept so the restarted server listens where the client already points.
        int port = URI.create(System.getProperty(Backend.URL_PROPERTY)).getPort();

        Backend.stop();
        // The completed count is taken before the submit so the failed send can be shown to log
        // nothing.
        long before = completed();
        stats.submitStat(new StatItem("coins", 5));
        // The waits and the one-second sleep give the send time to fail. The completed count must
        // stay the same, so the stat is held rather than logged as done.
        Games.waitFor(() -> true);
        Thread.sleep(1000);
        Games.waitFor(() -> true);
        assertEquals(before, completed());

        // The server comes back (a new one, so the device's session is made again there).
        Backend.start(port);
        // The new server has no session for the device, so login and profile selection are sent
        // again before the network is reported back.
        Games.graphQl("mutation { ngpLogin(credentials: {userLoginId: \"ava@example.com\", password: \"ava-pass-1\"}) { __typename } }");
        Games.graphQl("mutation { ngpProfileSwitch(targetProfileGuid: \"PROFILE-AVA\") { __typename } }");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every registered network callback is told the network is available. The wait then
        // expects exactly one more completed stat, and the aggregate is the single 5.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        Games.waitFor(() -> completed() == before + 1);
        assertEquals(5, aggregate(stats, "coins").aggregatedStat.value);
    }
}
