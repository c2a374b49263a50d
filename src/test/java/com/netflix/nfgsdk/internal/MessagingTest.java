/*
 * Checks the messaging API. A push-received event given before the platform is ready is not logged
 * at once, but it is logged exactly once after the main looper runs. A deep link reported as
 * processed by the game becomes a DeepLinkInput context, and its url gains processedByGame=true.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;

import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.DeepLinkInput;
import com.netflix.cl.model.event.discrete.PushNotificationReceived;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Messaging through the public API: CL events and deep links. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @After
    public void stop() {
        Games.stop();
    }

    private static long received() {
        return Logger.INSTANCE.getEvents().stream().filter(e -> e instanceof PushNotificationReceived).count();
    }

    @Test
    public void messagingEventsWaitForThePlatformAndDeepLinksBecomeContext() throws Exception {
        Backend.start();
        NetflixMessaging messaging = new NetflixSdkComponentsImpl(RuntimeEnvironment.getApplication()).getNetflixMessaging();
        long before = received();
        messaging.onMessagingEvent(NetflixMessaging.MessagingEventType.PushNotificationReceived, "{\"messageGuid\":\"m-1\"}");
        // This is checked right after the call and before any looper idle, so it shows the event
        // is held back rather than logged synchronously.
        assertEquals(before, received());
        Games.waitFor(() -> received() == before + 1);

        messaging.onDeeplinkReceived("https://example.com/play?level=2", true);
        String url = Logger.INSTANCE.getContexts().stream().filter(c -> c instanceof DeepLinkInput)
                .findFirst().get().toJSONObject().getString("url");
        // The link already has ?level=2, so the flag follows with &.
        assertEquals("https://example.com/play?level=2&processedByGame=true", url);
    }
}
