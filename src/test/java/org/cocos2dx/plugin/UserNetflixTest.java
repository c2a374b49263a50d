/*
 * Drives sign-in through the UserNetflix plug-in against the backend. It covers screen sign-in
 * followed by a restored session on the next start, a wrong password shown inline, and the
 * floating button with its sign-out menu. It also covers debug mode, which reports the device id
 * instead. Each start tears down the previous activity and the wrapper singleton with its
 * registrations, and results are read from PluginWrapper.results.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netflix.mediaclient.ui.Sdk;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.nfgsdk.R;

import org.cocos2dx.lua.FlutterActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Hashtable;

import backend.Backend;

/** The game's sign-in through the SDK and the SDK's button, by UserNetflix as the engine uses it. */
@RunWith(RobolectricTestRunner.class)
public class UserNetflixTest {
    private ActivityController<FlutterActivity> game;

    @Before
    public void install() throws Exception {
        // The preferences file is emptied before each test so no stored session from an earlier
        // test is seen.
        RuntimeEnvironment.getApplication().getSharedPreferences("nfxpref", 0).edit().clear().commit();
        Backend.start();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
        Sdk.stop();
    }

    /** A start of the game as a new process: the launcher up, then UserNetflix made by class name. */
    private UserNetflix start() throws Exception {
        // Only a second or later start has an earlier activity to tear down.
        if (game != null) {
            game.pause().stop().destroy();
        }
        // The previous start's wrapper (a process-wide singleton) goes, with its plug-in registrations.
        Field shared = NetflixWrapper.class.getDeclaredField("mAdapter");
        shared.setAccessible(true);
        Object previous = shared.get(null);
        // The old adapter leaves all four registries before mAdapter is nulled. If it stayed
        // registered, the old instance would keep getting lifecycle calls next to the new one.
        PluginLifeCycleListeners.getRegisteredPlugins().remove(previous);
        PluginLifeCycleListeners.getOnDestroyListeners().remove(previous);
        PluginLifeCycleListeners.getOnPauseListeners().remove(previous);
        PluginLifeCycleListeners.getOnResumeListeners().remove(previous);
        shared.set(null, null);
        // Clearing results lets each start read its first result at index 0.
        PluginWrapper.results.clear();
        game = Robolectric.buildActivity(FlutterActivity.class).setup();
        game.windowFocusChanged(true);
        return (UserNetflix) Class.forName("org.cocos2dx.plugin.UserNetflix").getConstructor(Context.class).newInstance(game.get());
    }

    /**
     * Builds the expected success string. The token comes from the plug-in itself, and the
     * language code is fixed at en.
     */
    private static String success(String user, String token) {
        return "0 login login success {\"netflixUserID\":\"" + user + "\", \"socialAccessToken\":\"" + token
                + "\", \"profileLanguageCode\":\"en\"}";
    }

    @Test
    public void signInOnTheSdkScreensThenTheNextStartRestoresIt() throws Exception {
        UserNetflix user = start();
        user.login(new Hashtable<>());
        Sdk.signInOnTheScreens("ava@example.com", "ava-pass-1", "Ava");
        Sdk.waitFor(() -> !PluginWrapper.results.isEmpty());
        // The reported user id is the selected profile's guid with a gp- prefix.
        assertEquals(success("gp-PROFILE-AVA", user.getAccessToken()), PluginWrapper.results.get(0));
        assertTrue(user.isLogined());

        // The second start signs in from the stored session: the same result arrives and no
        // sign-in activity is started.
        user = start();
        user.login(new Hashtable<>());
        Sdk.waitFor(() -> !PluginWrapper.results.isEmpty());
        assertEquals(success("gp-PROFILE-AVA", user.getAccessToken()), PluginWrapper.results.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheScreensErrorAndNoSuccess() throws Exception {
        start().login(new Hashtable<>());
        // Login starts the sign-in activity; the test waits until it is started, then drives its
        // form through the Sdk helpers.
        Sdk.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SdkAuthActivity> auth = Sdk.next(SdkAuthActivity.class);
        View form = Sdk.loginForm(auth.get());
        Sdk.signIn(form, "ava@example.com", "wrong-pass");
        TextView error = form.findViewById(R.id.password_inline_error);
        // The password field's inline error must show the incorrect-password text, and no result
        // may reach the game.
        Sdk.waitFor(() -> auth.get().getString(R.string.error_incorrect_password_inline).contentEquals(error.getText()));
        assertTrue(PluginWrapper.results.isEmpty());
        Sdk.close(auth);
    }

    @Test
    public void theButtonShowsAndHidesAndItsMenuSignsOut() throws Exception {
        UserNetflix user = start();
        user.login(new Hashtable<>());
        Sdk.signInOnTheScreens("eve@example.com", "eve-secret", "Eve");
        user.showNetflixUI();
        PopupWindow button = Sdk.button();
        assertTrue(button.isShowing());
        user.hideNetflixUI();
        // Showing takes effect at once, but hiding completes later, hence the wait.
        Sdk.waitFor(() -> !button.isShowing());

        user.showNetflixUI();
        // Signing out from the button's menu adds a second result on the forcedlogout channel,
        // with newProfileId as the string null.
        Sdk.signOutFromTheButton(game.get());
        Sdk.waitFor(() -> PluginWrapper.results.size() == 2);
        assertEquals("0 forcedlogout Netflix Logout or profile changed {\"newProfileId\":\"null\"}", PluginWrapper.results.get(1));
        assertFalse(user.isLogined());
    }

    @Test
    public void debugModeSkipsTheSdkWithTheDeviceId() throws Exception {
        // ANDROID_ID gets a known value. In debug mode, login reports it as the user with an empty
        // token right away and starts no activity.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-17");
        UserNetflix user = start();
        user.setDebugMode(true);
        user.login(new Hashtable<>());
        assertEquals(success("device-17", ""), PluginWrapper.results.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
