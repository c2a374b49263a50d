package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.PlatformCallback;
import com.netflix.mediaclient.service.user.AuthFailureError;
import com.netflix.mediaclient.service.user.LoginParams;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentCallback;
import com.netflix.nfgsdk.internal.GameAppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The SDK started against the backend stand-in, as the UI tests need it. */
final class Sdk {
    final GameAppContext context = new GameAppContext(RuntimeEnvironment.getApplication(), new Gson());
    final UserAgent userAgent;

    Sdk() throws Exception {
        Backend.start();
        AtomicReference<Object> result = new AtomicReference<>();
        NetflixPlatform platform = NetflixPlatformProvider.createNetflixPlatform(context);
        platform.setCallback(new PlatformCallback() {
            @Override
            public void onStatusChanged(Status status) {
                result.set(status);
            }

            @Override
            public void onUserAgentReady(UserAgent agent) {
                result.set(agent);
            }
        });
        platform.initialize();
        waitFor(() -> result.get() != null);
        userAgent = (UserAgent) result.get();
    }

    /** Signs in (and picks a profile when one is given) through the user agent. */
    Sdk signIn(String email, String password, String profileGuid) {
        AtomicReference<Status> result = new AtomicReference<>();
        userAgent.loginUser(new LoginParams(email, password, null, null, false, 0, null, null, AuthFailureError.SIZE_320),
                new UserAgentCallback() {
                    @Override
                    public void onLoginComplete(Status status, String profileId, String name) {
                        result.set(status);
                    }
                });
        waitFor(() -> result.get() != null);
        if (profileGuid != null) {
            result.set(null);
            userAgent.selectProfile(profileGuid, "", new UserAgentCallback() {
                @Override
                public void onProfileChangeComplete(Status status, String profileId, String name) {
                    result.set(status);
                }
            });
            waitFor(() -> result.get() != null);
        }
        return this;
    }

    /** Leaves the screen (finish, then its end of life): the SDK's screen state (last screen,
     * started count, UI visibility settling 500 ms later) is process-wide and must not leak into
     * other tests. */
    static void close(ActivityController<?> controller) {
        if (!controller.get().isFinishing()) {
            controller.get().finish();
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void stop() {
        Backend.stop();
        System.clearProperty(Backend.URL_PROPERTY);
    }

    /** Runs the main looper (and waits for the backend's answers) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the last startActivity asked for. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }
}
