/*
 * Robolectric tests that start the shell, drive PlatformActivity's static calls, and read what
 * reached the engine from Cocos2dxEngine.received through Shell.engine. Static switches such as
 * Cocos2dxEngine.debug and PlatformActivity.isReady are shared by every test, so each test that
 * changes one puts it back in a finally block.
 */
package com.galritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import java.net.InetAddress;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lua.FlutterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

/** What the shell hands the engine over its natives. */
@RunWith(RobolectricTestRunner.class)
public class EngineEventsTest {
    @Test
    public void eventsAndDirectorCallsReachTheEngineOnceReady() {
        Shell.start();
        assertTrue(PlatformActivity.isAppRunning());
        PlatformActivity.postNotificationJava("a", "{}");
        assertTrue("posted to the GL thread, not run at once", Cocos2dxEngine.received.isEmpty());
        PlatformActivity.pauseDirectorJava();
        PlatformActivity.resumeDirectorJava();
        // The expected order puts the director calls ahead of the notification posted before them.
        assertEquals(List.of("pauseDirector", "resumeDirector", "postNotification a {}"), Shell.engine());

        PlatformActivity.postNotificationJava("dropped", "{}");
        // isReady is cleared after the post but before Shell.engine reads, so the notification is
        // dropped; readiness is checked when the queued work runs, not when it is posted.
        PlatformActivity.isReady = false;
        try {
            assertFalse(Shell.engine().contains("postNotification dropped {}"));
        } finally {
            PlatformActivity.isReady = true;
        }
    }

    @Test
    public void debugBuildKeepsTheScreenOnAndReadsTheWifiAddress() throws Exception {
        // Set before start, since the debug-only setup happens while the activity starts.
        Cocos2dxEngine.debug = true;
        try {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
            shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            FlutterActivity a = Shell.start();
            assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            // In debug builds the screen is kept on and getLocalIpAddress returns the Wi-Fi
            // connection's address set above.
            assertEquals("192.168.1.20", PlatformActivity.getLocalIpAddress());
        } finally {
            Cocos2dxEngine.debug = false;
        }
    }

    @Test
    public void sharedTextOpensTheGameUrlAndOtherIntentsResetTheMetadata() {
        // Shared plain text from another package becomes an openURL on the game's own scheme, with
        // the text as the query and the sender as sourceApplication.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.other")
                .putExtra(Intent.EXTRA_TEXT, "level=3");
        ActivityController<FlutterActivity> c = Shell.launch(send);
        String url = "{\"openURL\":\"com.galritra:\\/\\/com.galritra?level=3\",\"sourceApplication\":\"com.other\"}";
        assertTrue(Shell.engine().contains("postNotification applicationopenURL " + url));
        assertEquals(url, PlatformActivity.getMetaData());
        // getMetaData hands the value out once; the next read gives an empty object.
        assertEquals("one-shot", "{}", PlatformActivity.getMetaData());

        c.newIntent(send);
        assertEquals(url, PlatformActivity.getMetaData());
        c.newIntent(send);
        // Each repeated share sets the metadata again, but a VIEW intent clears it to an empty
        // object and posts no notification.
        c.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals("{}", PlatformActivity.getMetaData());
        // Three openURL notifications: the launch and the two shares; the VIEW intent adds none.
        assertEquals(3, Shell.engine().stream().filter(s -> s.contains("applicationopenURL")).count());
    }

    @Test
    public void gpuRatingIsTimedOverDrawnFrames() {
        FlutterActivity a = Shell.start();
        // Each drawFrame on the GL view is one timed step, so the shadow clock is advanced before
        // each draw to set the frame time.
        PlatformActivity.beginCalculateGPURating();
        for (int frame = 0; frame < 12; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Shell.glView(a).drawFrame();
        }
        // ten steps: the first has no frame time yet, nine run at 50 fps (heuristic 500 each)
        assertEquals(List.of("postNotification EVENT_GPU_RATING_CALCULATED {\"score\":500,\"rating\":2}"),
                Shell.engine());

        // frames 3 s apart: the 4 s cap stops the test at its third step, with one frame timed
        Cocos2dxEngine.received.clear();
        // received is cleared first so only this run's notification is compared; three seconds a
        // frame gives a score of 3, the lowest rating.
        PlatformActivity.beginCalculateGPURating();
        for (int frame = 0; frame < 3; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
            Shell.glView(a).drawFrame();
        }
        assertEquals(List.of("postNotification EVENT_GPU_RATING_CALCULATED {\"score\":3,\"rating\":1}"),
                Shell.engine());
    }

    @Test
    public void gpuRatingMapsScoresOntoOneToTen() throws Exception {
        Method rating = PlatformActivity.class.getDeclaredMethod("calculateGPURating", int.class);
        rating.setAccessible(true);
        // The cases fit the score divided by 250 and held to 1 through 10, with -1 alone mapped to
        // 6; the scores 500 and 3 above give 2 and 1 the same way.
        int[][] cases = {{-1, 6}, {0, 1}, {1250, 5}, {2500, 10}, {9000, 10}, {-500, 1}};
        for (int[] c : cases) {
            assertEquals("score " + c[0], c[1], rating.invoke(null, c[0]));
        }
    }

    @Test
    public void restartSchedulesTheLaunchIntentBeforeExiting() {
        FlutterActivity a = Shell.start();
        // doRestart sets an alarm whose pending intent relaunches FlutterActivity with CLEAR_TOP;
        // the alarm is read after the call returns.
        Shell.withoutExit(() -> PlatformActivity.doRestart(a));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(FlutterActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pushPayloadIsHandedToTheEngine() {
        Shell.start();
        // The sender is added to the payload's JSON under from, after the payload's own keys.
        PlatformActivity.handlePush("sender", Map.of("msg", "hi"));
        assertEquals(List.of("postNotification applicationdidReceivePushNotification {\"msg\":\"hi\",\"from\":\"sender\"}"),
                Shell.engine());
    }
}
