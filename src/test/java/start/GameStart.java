package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.InAppReviewService;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.google.android.gms.games.Games;

import com.galritra.Device;
import com.galritra.PlatformActivity;
import com.netflix.mediaclient.ui.Sdk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.FlutterActivity;
import org.cocos2dx.plugin.AnalyticsDeltaDNA;
import org.cocos2dx.plugin.RatingReview;
import org.cocos2dx.plugin.SocialGooglePlay;
import org.cocos2dx.plugin.UserGooglePlay;
import org.cocos2dx.plugin.UserNetflix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Hashtable;

import backend.Backend;

/**
 * The program's start (README): brings the launcher up under Robolectric, then plays the engine's
 * part as the game script would and prints what comes back. Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        idle();
        System.out.println("launcher up: " + activity.getClass().getName()
                + ", splash shown " + PlatformActivity.splashShown);

        // The engine's part: device facts, one event and the GPU rating over drawn frames.
        System.out.println("Device: " + Device.getDeviceManufacturer() + " " + Device.getDeviceModel()
                + ", OS " + Device.getSystemVersion() + ", app " + Device.getVersionString()
                + ", platform " + Device.getPublisherPlatform()
                + ", screen " + Device.getRealWidth() + "x" + Device.getRealHeight());
        PlatformActivity.postNotificationJava("applicationDidStart", "{}");
        PlatformActivity.beginCalculateGPURating();
        for (int frame = 0; frame < 12; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            glView(activity).drawFrame();
        }
        idle();

        // The plug-ins, made as the engine makes them: by class name with the activity as Context.
        // Start-up state of the stand-ins: a Play Games account with one achievement, and the Play
        // Store's review service.
        Games.account = new Games.Player("g-1", "Player One");
        Games.Achievements.define("ach_first_game", "First game");
        InAppReviewService store = new InAppReviewService(activity.getApplication());
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(InAppReviewService.BIND,
                new ComponentName("com.android.vending", "InAppReviewService"), store);

        UserGooglePlay user = plugin("UserGooglePlay", activity);
        SocialGooglePlay social = plugin("SocialGooglePlay", activity);
        user.configDeveloperInfo(new Hashtable<>());
        idle();
        user.login(new Hashtable<>());
        idle();
        Hashtable<String, String> achievement = new Hashtable<>();
        achievement.put("identifier", "ach_first_game");
        social.submitAchievement(achievement);
        idle();

        this.<RatingReview>plugin("RatingReview", activity).rateApp();
        Intent launched = null;
        for (int i = 0; i < 200 && launched == null; i++) {
            idle();
            launched = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        System.out.println("review flow asked by " + store.requests + ", launched " + launched);

        AnalyticsDeltaDNA analytics = plugin("AnalyticsDeltaDNA", activity);
        analytics.setUserIdentifier("g-1");
        Hashtable<String, String> params = new Hashtable<>();
        params.put("l", "1");
        analytics.logEvent("gameStarted", params);
        for (Event event : DDNA.instance().events) {
            System.out.println("analytics event " + event.name + " " + event.params + " for " + DDNA.instance().userId
                    + " (collect " + DDNA.instance().configuration.collectUrl + ")");
        }

        // Sign-in through the SDK, against the backend stand-in: login opens the SDK's sign-in
        // screen, where a person signs in with an account of its data file and picks a profile; the
        // game gets the result. Then the SDK's button over the game, and sign-out in its menu.
        Backend.start();
        UserNetflix netflix = plugin("UserNetflix", activity);
        idle();
        netflix.login(new Hashtable<>());
        Sdk.signInOnTheScreens("ava@example.com", "ava-pass-1", "Ava");
        Sdk.waitFor(netflix::isLogined);
        netflix.showNetflixUI();
        System.out.println("SDK button shown: " + Sdk.button().isShowing());
        Sdk.signOutFromTheButton(activity);
        Sdk.waitFor(() -> !netflix.isLogined());
        Sdk.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T plugin(String name, Context context) {
        try {
            return (T) Class.forName("org.cocos2dx.plugin." + name).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cocos2dxGLSurfaceView glView(FlutterActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (Cocos2dxGLSurfaceView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
