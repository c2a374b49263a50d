package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.PlatformCallback;
import com.netflix.mediaclient.service.user.AuthFailureError;
import com.netflix.mediaclient.service.user.LoginParams;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentCallback;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment;
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment;
import com.netflix.mediaclient.ui.menu.MenuActivity;
import com.netflix.mediaclient.ui.profiles_gate.ProfileView;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.nfgsdk.R;
import com.netflix.nfgsdk.internal.GameAppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The SDK started against the backend stand-in, as the UI tests need it, and a person's steps on its screens. */
public final class Sdk {
    public final GameAppContext context = new GameAppContext(RuntimeEnvironment.getApplication(), new Gson());
    public final UserAgent userAgent;

    public Sdk() throws Exception {
        Backend.start();
        AtomicReference<Object> result = new AtomicReference<>();
        startPlatform(context, result);
        waitFor(() -> result.get() != null);
        userAgent = (UserAgent) result.get();
    }

    /** Starts the service platform; its answer (the user agent, or the failure status) lands in result. */
    public static NetflixPlatform startPlatform(GameAppContext context, AtomicReference<Object> result) {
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
        return platform;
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
    public static void close(ActivityController<?> controller) {
        if (!controller.get().isFinishing()) {
            controller.get().finish();
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static void stop() {
        Backend.stop();
        System.clearProperty(Backend.URL_PROPERTY);
    }

    /** Runs the main looper (and waits for the backend's answers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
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
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The view id in the dialog fragment tagged tag, or null while it is not shown. */
    public static View view(FragmentActivity activity, String tag, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    /** The auth screen's sign-in form, past its welcome card. */
    public static View loginForm(FragmentActivity activity) {
        waitFor(() -> view(activity, WelcomeDialogFragment.Companion.getTAG(), R.id.button) != null);
        view(activity, WelcomeDialogFragment.Companion.getTAG(), R.id.button).performClick();
        waitFor(() -> view(activity, LoginDialogFragment.Companion.getTAG(), R.id.login_form) != null);
        return view(activity, LoginDialogFragment.Companion.getTAG(), R.id.login_form);
    }

    /** Types into the sign-in form as a person would and presses its button. */
    public static void signIn(View form, String email, String password) {
        ((TextView) form.findViewById(R.id.login_email)).setText(email);
        ((TextView) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_action_btn).performClick();
    }

    /** The profile view named name on the gate (kids profiles are not offered), or null. */
    public static ProfileView profile(ProfilesGateActivity gate, String name) {
        ViewGroup profiles = gate.findViewById(R.id.constraintLayoutRoot);
        for (int i = 0; i < profiles.getChildCount(); i++) {
            if (profiles.getChildAt(i) instanceof ProfileView
                    && name.contentEquals(((ProfileView) profiles.getChildAt(i)).getProfileName().getText())) {
                return (ProfileView) profiles.getChildAt(i);
            }
        }
        return null;
    }

    /** Once the SDK asked for its sign-in screen: signs in on it, then picks the profile on the gate. */
    public static void signInOnTheScreens(String email, String password, String profile) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SdkAuthActivity> auth = next(SdkAuthActivity.class);
        signIn(loginForm(auth.get()), email, password);
        waitFor(auth.get()::isFinishing);
        close(auth);
        ActivityController<ProfilesGateActivity> gate = next(ProfilesGateActivity.class);
        waitFor(() -> profile(gate.get(), profile) != null);
        profile(gate.get(), profile).performClick();
        waitFor(gate.get()::isFinishing);
        close(gate);
    }

    /** The SDK's button over the game (the latest popup window), once shown. */
    public static PopupWindow button() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the SDK's button over the game and signs out in the menu it opens. */
    public static void signOutFromTheButton(Activity game) {
        button().getContentView().performClick();
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        menu.get().findViewById(R.id.signOutSetting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(menu.get()::isFinishing);
        close(menu);
    }
}
