/*
 * Tests how EventManager fans events out to game handlers. recorder builds a handler that writes
 * each event as its name plus the event, showing a user state change as the current profile's
 * gamerProfileId or null; GameSessionTest reuses it. The test registers one handler twice and
 * another once, sends one user state change and one visible event, and expects each handler to
 * hear each event once.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's event fan-out to the game's handlers. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    @After
    public void stop() {
        Games.stop();
    }

    /** A game's handler that writes down what it hears. */
    static NetflixSdkEventHandler recorder(List<String> heard, String name) {
        return new NetflixSdkEventHandler() {
            public void onNetflixUiHidden() {
                heard.add(name + " hidden");
            }

            public void onNetflixUiVisible() {
                heard.add(name + " visible");
            }

            public void onUserStateChange(NetflixSdkState state) {
                // A state with no current profile is recorded as the name followed by "null".
                heard.add(name + " " + (state.currentProfile == null ? null : state.currentProfile.gamerProfileId));
            }
        };
    }

    @Test
    public void everyRegisteredHandlerHearsEachEventOnce() {
        NetflixSdkComponentsImpl components = new NetflixSdkComponentsImpl(RuntimeEnvironment.getApplication());
        EventManager events = new EventManager(((SdkImpl) components.getNetflixSdk()).getPlatform());
        List<String> heard = new ArrayList<>();
        NetflixSdkEventHandler game = recorder(heard, "game");
        events.addEventHandler(game);
        events.addEventHandler(recorder(heard, "other"));
        // Adding the same handler a second time must not make it hear each event twice.
        events.addEventHandler(game);

        NetflixProfile profile = new NetflixProfile();
        profile.gamerProfileId = "gp-1";
        events.onUserStateChange(new NetflixSdkState(profile, null));
        events.onNetflixUiVisible();
        // The list is sorted because the order in which handlers are called is not what this test
        // checks.
        heard.sort(null);
        assertEquals(List.of("game gp-1", "game visible", "other gp-1", "other visible"), heard);
    }
}
