/*
 * Fixture shared by the SDK tests in this package. signedIn clears the saved preferences, starts
 * the backend and builds components, an SdkImpl and a game activity. It then runs checkUserAuth,
 * logs in and selects a profile, waiting on each callback. waitFor lets asynchronous work finish:
 * it alternates idling the main looper with short sleeps until a condition holds or 20 seconds
 * pass. graphQl lets tests change server state directly, and stop shuts the backend down; test
 * classes call stop from @After.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.AuthFailureError;
import com.netflix.mediaclient.service.user.LoginParams;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentCallback;

import org.cocos2dx.lua.FlutterActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;
import org.json.JSONObject;

/** A game using the SDK against the backend stand-in: components made, checkUserAuth run, a profile signed in. */
final class Games {
    /**
     * The fields are set up in declaration order when a Games is built, so the activity already
     * exists when signedIn calls checkUserAuth.
     */
    final NetflixSdkComponentsImpl components = new NetflixSdkComponentsImpl(RuntimeEnvironment.getApplication());
    final SdkImpl sdk = (SdkImpl) components.getNetflixSdk();
    // The game's own activity, as checkUserAuth gets it from the game
    final ActivityController<FlutterActivity> game = Robolectric.buildActivity(FlutterActivity.class).setup();
    final Activity activity = game.get();

    static Games signedIn(String email, String password, String profileGuid) throws Exception {
        // Clearing nfxpref first means nothing an earlier test stored there carries over into this
        // sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("nfxpref", 0).edit().clear().commit();
        Backend.start();
        Games game = new Games();
        game.sdk.checkUserAuth(game.activity);
        // userAgent waits until the platform reports ready, so the agent is fetched only after
        // that point.
        UserAgent userAgent = game.userAgent();
        AtomicReference<Status> login = new AtomicReference<>();
        userAgent.loginUser(new LoginParams(email, password, null, null, false, 100, "token", null,
                AuthFailureError.SIZE_320), new UserAgentCallback() {
            @Override
            public void onLoginComplete(Status status, String profileId, String name) {
                login.set(status);
            }
        });
        waitFor(() -> login.get() != null);
        AtomicReference<Status> select = new AtomicReference<>();
        userAgent.selectProfile(profileGuid, null, new UserAgentCallback() {
            @Override
            public void onProfileChangeComplete(Status status, String id, String name) {
                select.set(status);
            }
        });
        waitFor(() -> select.get() != null);
        return game;
    }

    UserAgent userAgent() {
        waitFor(() -> sdk.getPlatform().isReady());
        return sdk.getPlatform().getServiceProvider().getAgent(UserAgent.class);
    }

    static void stop() {
        Backend.stop();
    }

    /** A GraphQL request straight to the server, as the signed-in device: its "data". */
    static JSONObject graphQl(String document) throws Exception {
        // The base URL comes from the system property named by Backend.URL_PROPERTY, and the
        // document is written raw as UTF-8. HttpURLConnection makes getInputStream throw on an
        // error status.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(Backend.URL_PROPERTY) + "/graphql").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(document.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Runs the main looper (and waits for the backend's answers) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 seconds from the start, and it is checked only after the condition
        // fails.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs the work posted to the main thread, such as result callbacks,
            // before the condition is tested. The 20 ms sleep gives other threads time to deliver
            // their answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with a "timed out" assertion instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
