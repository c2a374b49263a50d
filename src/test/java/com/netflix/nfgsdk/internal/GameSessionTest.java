package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.Event;
import com.netflix.nfgsdk.internal.g.GameSessionHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The game session: the access check's offline token, engagement and heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest {
    @After
    public void stop() {
        Games.stop();
    }

    private static long logged(String type) {
        return Logger.INSTANCE.getEvents().stream().map(Event::getType).filter(type::equals).count();
    }

    @Test
    public void keepsTheOfflineTokenAndReportsEngagementAndHeartbeats() throws Exception {
        Games game = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        GameSessionHandler session = game.sdk.getPlatform().getServiceProvider().getAgent(GameSessionHandler.class);
        game.sdk.checkUserAuth(game.activity);
        Games.waitFor(session::hasOfflineToken);
        assertTrue(session.isSessionValid());
        assertTrue(logged("game.GameplayStart") > 0);

        long stops = logged("game.GameplayStop");
        game.game.pause().stop();
        Games.waitFor(() -> logged("game.GameplayStop") == stops + 1);

        game.game.start().resume();
        long beats = logged("AppHeartbeat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Games.waitFor(() -> logged("AppHeartbeat") > beats);
    }
}
