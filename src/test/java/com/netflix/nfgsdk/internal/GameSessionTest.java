/*
 * Tests the game session handler, which is fetched from the platform's service provider.
 * accessChecked runs checkUserAuth and waits until the session holds an offline token, and both
 * tests need that first. The first test checks that gameplay start is logged, that stopping the
 * game activity logs exactly one more GameplayStop, and that running the looper past a minute
 * after resuming logs a heartbeat. The second goes offline and checks that the game still hears
 * its profile and that no screen opens. It then moves the clock two days on and expects an error
 * screen with the expired-token status.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.netflix.cl.Logger;
import com.netflix.cl.model.event.Event;
import com.netflix.mediaclient.StatusCode;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game session: the access check's offline token, engagement and heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest {
    @After
    public void stop() {
        Games.stop();
    }

    /**
     * Counts matching events across the logger's whole list, so tests compare a count taken before
     * an action with one taken after it.
     */
    private static long logged(String type) {
        return Logger.INSTANCE.getEvents().stream().map(Event::getType).filter(type::equals).count();
    }

    /** Checks the game's access, which keeps the server's offline token; returns the game session. */
    private static GameSessionHandler accessChecked(Games game) {
        GameSessionHandler session = game.sdk.getPlatform().getServiceProvider().getAgent(GameSessionHandler.class);
        game.sdk.checkUserAuth(game.activity);
        Games.waitFor(session::hasOfflineToken);
        return session;
    }

    @Test
    public void keepsTheOfflineTokenAndReportsEngagementAndHeartbeats() throws Exception {
        Games game = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        GameSessionHandler session = accessChecked(game);
        assertTrue(session.isSessionValid());
        assertTrue(logged("game.GameplayStart") > 0);

        // Taken before stopping, so the wait can demand exactly one new stop event.
        long stops = logged("game.GameplayStop");
        game.game.pause().stop();
        Games.waitFor(() -> logged("game.GameplayStop") == stops + 1);

        game.game.start().resume();
        long beats = logged("AppHeartbeat");
        // Moves the main looper 61 seconds ahead. The wait then needs the heartbeat count to rise
        // above the value taken after resuming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Games.waitFor(() -> logged("AppHeartbeat") > beats);
    }

    @Test
    public void offlinePlayGoesOnUntilTheOfflineTokenExpires() throws Exception {
        Games game = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        GameSessionHandler session = accessChecked(game);
        List<String> heard = new ArrayList<>();
        game.sdk.registerEventHandler(SdkCoreTest.recorder(heard, "game"));
        // Clears the activities launched during sign-in, so the later assertNull sees only what
        // this offline check starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // With no active network, the handler must hear gp-PROFILE-AVA and no activity may start.
        game.sdk.checkUserAuth(game.activity);
        Games.waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("game gp-PROFILE-AVA"), heard);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The token the server issued is good for a day (accounts.json).
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        assertFalse(session.isSessionValid());
        // After the clock jump the same call launches an error activity instead. The handler list
        // is unchanged, so no second user state change was sent.
        game.sdk.checkUserAuth(game.activity);
        Games.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED.valueOf(), error.getIntExtra("status_code_int_value", 0));
        assertEquals(List.of("game gp-PROFILE-AVA"), heard);
    }
}
