package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.DeepLinkInput;
import com.netflix.cl.model.event.discrete.PushNotificationReceived;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

import backend.Backend;

/** Messaging through the public API: push consent by the notification setting, CL events and deep links. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @After
    public void stop() {
        Games.stop();
    }

    /** The push tokens the server holds consent for. */
    @SuppressWarnings("unchecked")
    private static Set<String> consented() {
        try {
            Field service = Backend.class.getDeclaredField("service");
            service.setAccessible(true);
            Object server = service.get(null);
            Field tokens = server.getClass().getDeclaredField("pushTokens");
            tokens.setAccessible(true);
            return (Set<String>) tokens.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static long received() {
        return Logger.INSTANCE.getEvents().stream().filter(e -> e instanceof PushNotificationReceived).count();
    }

    @Test
    public void registersOrRevokesPushConsentByTheNotificationSetting() throws Exception {
        NetflixMessaging messaging = Games.signedIn("ava@example.com", "ava-pass-1", "PROFILE-AVA")
                .components.getNetflixMessaging();
        messaging.onPushToken("push-1");
        Games.waitFor(() -> consented().contains("push-1"));

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        messaging.onPushToken("push-1");
        Games.waitFor(() -> !consented().contains("push-1"));
    }

    @Test
    public void messagingEventsWaitForThePlatformAndDeepLinksBecomeContext() throws Exception {
        Backend.start();
        NetflixMessaging messaging = new Request(RuntimeEnvironment.getApplication()).getNetflixMessaging();
        long before = received();
        messaging.onMessagingEvent(NetflixMessaging.MessagingEventType.PushNotificationReceived, "{\"messageGuid\":\"m-1\"}");
        assertEquals(before, received());
        Games.waitFor(() -> received() == before + 1);

        messaging.onDeeplinkReceived("https://example.com/play?level=2", true);
        String url = Logger.INSTANCE.getContexts().stream().filter(c -> c instanceof DeepLinkInput)
                .findFirst().get().toJSONObject().getString("url");
        assertEquals("https://example.com/play?level=2&processedByGame=true", url);
    }
}
