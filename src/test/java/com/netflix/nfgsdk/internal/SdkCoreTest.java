package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixProfile;
import com.netflix.android.api.netflixsdk.NetflixSdkState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The SDK's event fan-out to the game's handlers, and a stored session restored at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    @After
    public void stop() {
        Games.stop();
    }

    /** A game's handler that writes down what it hears. */
    private static NetflixSdkEventHandler recorder(List<String> heard, String name) {
        return new NetflixSdkEventHandler() {
            public void onNetflixUiHidden() {
                heard.add(name + " hidden");
            }

            public void onNetflixUiVisible() {
                heard.add(name + " visible");
            }

            public void onUserStateChange(NetflixSdkState state) {
                heard.add(name + " " + (state.currentProfile == null ? null : state.currentProfile.gamerProfileId));
            }
        };
    }

    @Test
    public void everyRegisteredHandlerHearsEachEventOnce() {
        Request components = new Request(RuntimeEnvironment.getApplication());
        EventManager events = new EventManager(((SdkImpl) components.getNetflixSdk()).getPlatform());
        List<String> heard = new ArrayList<>();
        NetflixSdkEventHandler game = recorder(heard, "game");
        events.addEventHandler(game);
        events.addEventHandler(recorder(heard, "other"));
        events.addEventHandler(game);

        NetflixProfile profile = new NetflixProfile();
        profile.gamerProfileId = "gp-1";
        events.onUserStateChange(new NetflixSdkState(profile, null));
        events.onNetflixUiVisible();
        heard.sort(null);
        assertEquals(List.of("game gp-1", "game visible", "other gp-1", "other visible"), heard);
    }

    @Test
    public void aStoredSessionIsRestoredAtTheNextStartWithoutTheSignInScreens() throws Exception {
        Games first = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // the screens the first start asked for
        }

        Request next = new Request(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        next.registerEventReceiver(recorder(heard, "game"));
        next.getNetflixSdk().checkUserAuth(first.activity);
        Games.waitFor(() -> heard.contains("game gp-PROFILE-AVA"));
        assertNull(app.getNextStartedActivity());
    }
}
