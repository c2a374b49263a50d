/*
 * Follows a local notification from NotificationWrapper.addNotification, which schedules
 * RTC_WAKEUP alarms, through firing those alarms by hand, to the single grouped notification they
 * leave. It then replays the tap's intent as a new launch and checks three things: the engine
 * hears the payload once, the notification and the alarms are cleared after resume, and the stored
 * message is emptied so the next notification starts a fresh inbox. Shared preferences under
 * PlatformActivity.PLATFORM_PREFS carry the payload list between these steps.
 */
package com.galritra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.time.Duration;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.FlutterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Local notifications, from the engine's request to the tap that comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void scheduledNotificationsArriveAsAnInboxAndATapReachesTheEngine() throws Exception {
        FlutterActivity a = Shell.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // secsFromNow is a decimal string, and 60.4 is expected to fire about 60 s ahead.
        add("60.4", "{\"day\":1}", "Come back!", 11);
        add("120", "{\"day\":2}", "Gems ready", 12);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
        // The delta is 1000 ms, so a trigger 60 000 ms or 60 400 ms after now both pass.
        assertEquals(60_000, scheduled.get(0).triggerAtTime - System.currentTimeMillis(), 1000);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Sending each alarm's PendingIntent and then idling plays the part of the alarm going
            // off.
            alarm.operation.send();
            Shell.idle();
        }

        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // Two alarms leave one notification: its text is the later message, and both messages are
        // listed as inbox lines.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(NotificationWrapper.CHANNEL_ID, n.getChannelId());
        assertEquals("Gems ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(List.of("Come back!", "Gems ready"),
                Arrays.stream(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).map(Object::toString).toList());
        SharedPreferences prefs = a.getSharedPreferences(PlatformActivity.PLATFORM_PREFS, 0);
        // Payloads build up as a JSON array in the order they were sent.
        assertEquals("[{\"day\":1},{\"day\":2}]", prefs.getString(NotificationWrapper.NOTIFICATION_DATA, null));

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlutterActivity.class.getName(), tap.getComponent().getClassName());
        // Shell.launch clears the engine log first, so only events caused by the tap are counted.
        ActivityController<FlutterActivity> tapped = Shell.launch(tap);
        // Advancing the main looper by 500 ms lets the delayed clear run; the pause and resume
        // that follow check that the payload is not delivered a second time.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        tapped.pause().resume();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Only the last payload, {"day":2}, reaches the engine, not the whole stored array.
        assertEquals("once, not again on the next resume",
                List.of("postNotification applicationdidReceiveLocalNotification {\"day\":2}"), Shell.engine());
        assertEquals("cleared 500 ms after resume", 0, shadowOf(manager).getAllNotifications().size());
        assertEquals("and the alarms cancelled", 0, alarms.getScheduledAlarms().size());
        // The stored message is emptied after the tap, which is why the next send starts an inbox
        // with a single line.
        assertEquals("", prefs.getString(NotificationWrapper.NOTIFICATION_MSG, null));
        NotificationWrapper.sendNotification(a, FlutterActivity.class.getName(), "{}", "Again", null);
        n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("a new inbox", 1, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
    }

    private static void add(String secs, String payload, String msg, int id) {
        NotificationWrapper.addNotification(new Hashtable<>(Map.of("secsFromNow", secs, "payload", payload,
                "msg", msg, "sound", "on", "notificationId", String.valueOf(id))));
    }
}
