package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentCallback;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.profiles_gate.ProfileView;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.nfgsdk.R;

import org.cocos2dx.lua.FlutterActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The game's use of the SDK through its plug-in: sign-in on the SDK's screens, the button, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class NetflixPluginTest {
    @After
    public void stop() {
        Backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Takes a screen that finished all the way down, as the system would. */
    private static void close(ActivityController<?> screen) {
        waitFor(screen.get()::isFinishing);
        screen.pause().stop().destroy();
    }

    private static View view(SdkAuthActivity activity, String tag, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    private static void signIn(View form, String email, String password) {
        ((TextView) form.findViewById(R.id.login_email)).setText(email);
        ((TextView) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_action_btn).performClick();
    }

    private static String lastResult() {
        return PluginWrapper.results.isEmpty() ? "" : PluginWrapper.results.get(PluginWrapper.results.size() - 1);
    }

    @Test
    public void signsInOnTheSdkScreensShowsTheButtonAndSignsOut() throws Exception {
        Backend.start();
        ActivityController<FlutterActivity> game = Robolectric.buildActivity(FlutterActivity.class).setup();
        UserNetflix user = new UserNetflix(game.get());
        waitFor(() -> true);
        assertEquals("0.8.3+607.634835bd", user.getSDKVersion());

        int results = PluginWrapper.results.size();
        user.login(new Hashtable<>());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SdkAuthActivity> authScreen = next(SdkAuthActivity.class);
        SdkAuthActivity auth = authScreen.get();
        waitFor(() -> view(auth, "WelcomeFragment_TAG", R.id.button) != null);
        view(auth, "WelcomeFragment_TAG", R.id.button).performClick();
        waitFor(() -> view(auth, "LoginFragment_TAG", R.id.login_form) != null);
        View form = view(auth, "LoginFragment_TAG", R.id.login_form);

        signIn(form, "ava@example.com", "wrong-pass");
        TextView passwordError = form.findViewById(R.id.password_inline_error);
        waitFor(() -> auth.getString(R.string.error_incorrect_password_inline).contentEquals(passwordError.getText()));
        assertEquals(results, PluginWrapper.results.size());

        signIn(form, "ava@example.com", "ava-pass-1");
        close(authScreen);
        ActivityController<ProfilesGateActivity> gateScreen = next(ProfilesGateActivity.class);
        ProfilesGateActivity gate = gateScreen.get();
        ViewGroup profiles = gate.findViewById(R.id.constraintLayoutRoot);
        waitFor(() -> profiles.getChildCount() > 2);
        for (int i = 0; i < profiles.getChildCount(); i++) {
            if (profiles.getChildAt(i) instanceof ProfileView
                    && "Ava".contentEquals(((ProfileView) profiles.getChildAt(i)).getProfileName().getText())) {
                profiles.getChildAt(i).performClick();
            }
        }
        waitFor(() -> lastResult().startsWith("0 login login success"));
        close(gateScreen);
        assertTrue(lastResult(), lastResult().contains("\"netflixUserID\":\"gp-PROFILE-AVA\"") && lastResult().contains("\"profileLanguageCode\":\"en\""));
        assertTrue(user.isLogined());

        user.showNetflixUI();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow button = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        user.hideNetflixUI();
        waitFor(() -> !button.isShowing());

        UserAgent userAgent = NetflixPlatformProvider.getNetflixPlatform().getServiceProvider().getAgent(UserAgent.class);
        userAgent.logoutUser(new UserAgentCallback() {
        });
        waitFor(() -> lastResult().startsWith("0 forcedlogout"));
        assertEquals("0 forcedlogout Netflix Logout or profile changed {\"newProfileId\":\"null\"}", lastResult());
    }
}
