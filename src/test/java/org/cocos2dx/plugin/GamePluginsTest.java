/*
 * Builds the engine's plug-ins by class name and checks what they report through
 * PluginWrapper.results, engine notifications and the SDK objects' recorded state. The tests cover
 * game-service sign-in and profile, achievements and their screen, the review flow, analytics
 * start and stop, and the wrappers kept across the activity lifecycle. Each result string holds a
 * code (0 on success, 1 on failure), a channel, a message and an optional payload.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.InAppReviewService;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.google.android.gms.games.Games;

import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lua.FlutterActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The plug-ins as the engine makes them: by class name, with the launched activity as Context. */
@RunWith(RobolectricTestRunner.class)
public class GamePluginsTest {
    private ActivityController<FlutterActivity> controller;
    private FlutterActivity activity;

    @Before
    public void launch() {
        // Each test gets a newly created, started and resumed activity, and idling runs what it
        // posted during start-up.
        controller = Robolectric.buildActivity(FlutterActivity.class).setup();
        activity = controller.get();
        idle();
        // As in a new process: no social plug-in from an earlier test.
        GooglePlayWrapper.getInstance().setSocialRef(null);
    }

    @Test
    public void googleSignInReportsLoginAndProfile() throws Exception {
        UserGooglePlay user = plugin("UserGooglePlay");
        // Each call that posts work is followed by an idle so its callback records a result before
        // the assertion.
        user.configDeveloperInfo(new Hashtable<>());
        idle();

        // Games.account decides the outcome: null makes login fail, and a Player makes it succeed
        // with that id and name in the profile JSON.
        Games.account = null;
        user.login(new Hashtable<>());
        idle();
        assertFalse(user.isLogined());
        assertEquals("1 login Login failed ", lastResult());

        Games.account = new Games.Player("g-17", "Ann");
        user.login(new Hashtable<>());
        idle();
        assertTrue(user.isLogined());
        assertEquals("0 login Login succeeded ", lastResult());
        user.getProfile();
        assertEquals("0 profile getProfile success {\"id\":\"g-17\", \"name\":\"Ann\"}", lastResult());

        user.logout();
        idle();
        assertFalse(user.isLogined());
        user.getProfile();
        assertEquals("1 profile getProfile failed ", lastResult());
    }

    @Test
    public void achievementsUnlockShowAndSignOutOnReconnectResult() throws Exception {
        UserGooglePlay user = plugin("UserGooglePlay");
        SocialGooglePlay social = plugin("SocialGooglePlay");
        social.configDeveloperInfo(new Hashtable<>());
        Games.account = new Games.Player("g-17", "Ann");
        Games.Achievements.define("ach_first_win", "First win");
        user.login(new Hashtable<>());
        idle();
        // The load is reported once it is done, after the login.
        assertEquals("0 achievements Achievements loaded ", lastResult());

        social.submitAchievement(info("identifier", "ach_first_win"));
        idle();
        assertEquals("0 achievements Achievement operation success ", lastResult());
        assertTrue(Games.Achievements.unlocked.contains("ach_first_win"));
        // A submit without an identifier and a reset both report failure at once, with no idle
        // needed.
        social.submitAchievement(new Hashtable<>());
        assertEquals("1 achievements Identifier not specified ", lastResult());
        social.resetAchievements();
        assertEquals("1 achievements I'm pretty sure you can't reset cheevo's on google play ", lastResult());
        // The result count is taken first to show that showLeaderboard and submitScore report
        // nothing.
        int results = PluginWrapper.results.size();
        social.showLeaderboard("board");
        social.submitScore("board", 10);
        assertEquals(results, PluginWrapper.results.size());

        // The achievements screen is started for result with request code 10001. Delivering result
        // code 10001 with no data posts social2NotifyLogout to the engine and leaves the user
        // signed out.
        social.showAchievements();
        idle();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, shown.requestCode);
        shadowOf(activity).receiveResult(shown.intent, 10001, null);
        idle();
        assertTrue(Cocos2dxEngine.received.contains("postNotification social2NotifyLogout "));
        assertFalse(user.isLogined());
    }

    @Test
    public void rateAppRequestsAndLaunchesTheReviewFlow() throws Exception {
        // The review service is bound for InAppReviewService.BIND under the store's package, so
        // the plug-in's bind reaches this object and records into its request list.
        InAppReviewService store = new InAppReviewService(activity.getApplication());
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(InAppReviewService.BIND,
                new ComponentName("com.android.vending", "InAppReviewService"), store);
        RatingReview rating = plugin("RatingReview");

        rating.rateApp();
        Intent launched = null;
        // The launch is not immediate, so the loop idles and polls up to 200 times, 10 ms apart.
        // If nothing starts, launched stays null and the assertion on it throws.
        for (int i = 0; i < 200 && launched == null; i++) {
            idle();
            launched = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(List.of(activity.getPackageName()), store.requests);
        assertEquals("com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
                launched.getComponent().getClassName());
        assertTrue(launched.hasExtra("confirmation_intent"));
    }

    @Test
    public void analyticsStartsFromMetaDataLogsEventsAndStops() throws Exception {
        // After the user id is set, the analytics SDK must be started, with the environment key
        // and both URLs taken from the app's configuration.
        AnalyticsDeltaDNA analytics = plugin("AnalyticsDeltaDNA");
        analytics.setUserIdentifier("player-9");
        DDNA ddna = DDNA.instance();
        assertTrue(ddna.started);
        assertEquals("player-9", ddna.userId);
        DDNA.Configuration config = ddna.configuration;
        assertEquals("stand-in-environment http://127.0.0.1/collect http://127.0.0.1/engage",
                config.environmentKey + " " + config.collectUrl + " " + config.engageUrl);

        // Parameters arrive as strings. "3" and "12" for l and v become integers, while boss stays
        // the string "7".
        analytics.logEvent("levelUp", info("l", "3", "v", "12", "boss", "7"));
        Event levelUp = ddna.events.get(ddna.events.size() - 1);
        assertEquals(3, levelUp.params.get("l"));
        assertEquals(12, levelUp.params.get("v"));
        assertEquals("7", levelUp.params.get("boss"));
        analytics.logEvent("opened");
        assertEquals("opened", ddna.events.get(ddna.events.size() - 1).name);
        int events = ddna.events.size();
        // A non-numeric l throws NumberFormatException, and neither it nor logIAP with an empty
        // object adds an event.
        assertThrows(NumberFormatException.class, () -> analytics.logEvent("bad", info("l", "one")));
        analytics.logIAP(new JSONObject());
        assertEquals(events, ddna.events.size());

        // Stopping clears the started flag, the user id and the recorded events, and a later event
        // is not recorded.
        analytics.stopSession();
        assertFalse(ddna.started);
        assertNull(ddna.userId);
        analytics.logEvent("afterStop");
        assertTrue(ddna.events.isEmpty());
    }

    @Test
    public void wrappersGetTheLifecycleTheyRegisterFor() throws Exception {
        UserGooglePlay user = plugin("UserGooglePlay");
        user.configDeveloperInfo(new Hashtable<>());
        AnalyticsDeltaDNA analytics = plugin("AnalyticsDeltaDNA");
        plugin("RatingReview");
        Games.account = new Games.Player("g-17", "Ann");
        user.login(new Hashtable<>());
        analytics.setUserIdentifier("player-9");
        idle();

        // Pausing and stopping the activity signs the user out; restarting signs in again and
        // reports a fresh success.
        controller.pause().stop();
        idle();
        assertFalse(user.isLogined());
        controller.restart().start().resume();
        idle();
        assertTrue(user.isLogined());
        assertEquals("0 login Login succeeded ", lastResult());

        // After destroy, the analytics SDK stays started, and a new listener registry returns the
        // same shared wrappers, so registrations outlive the activity.
        controller.pause().stop().destroy();
        idle();
        assertTrue(DDNA.instance().started);
        PluginLifeCycleListeners listeners = new PluginLifeCycleListeners();
        assertSame(GooglePlayWrapper.getInstance(), listeners.getPlugin("GooglePlayWrapper"));
        assertSame(DeltaDNAWrapper.getSharedWrapper(), listeners.getPlugin("DeltaDNAWrapper"));
        assertSame(ReviewWrapper.getSharedWrapper(), listeners.getPlugin("ReviewWrapper"));
    }

    @SuppressWarnings("unchecked")
    private <T> T plugin(String name) throws Exception {
        return (T) Class.forName("org.cocos2dx.plugin." + name).getConstructor(Context.class).newInstance(activity);
    }

    /**
     * Reads the arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Hashtable<String, String> info(String... keysAndValues) {
        Hashtable<String, String> info = new Hashtable<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            info.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return info;
    }

    private static String lastResult() {
        return PluginWrapper.results.get(PluginWrapper.results.size() - 1);
    }

    /**
     * Runs the tasks queued on the main looper so posted callbacks take effect before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
