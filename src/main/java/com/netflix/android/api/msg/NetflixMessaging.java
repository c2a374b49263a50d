package com.netflix.android.api.msg;

/**
 * What the game passes on from its push and local notifications and its deep links.
 */
public interface NetflixMessaging {
    void onDeeplinkReceived(String deepLinkURL, boolean processedByGame);

    void onPushToken(String pushDeviceToken);

    void onMessagingEvent(MessagingEventType eventType, String jsonData);

    enum MessagingEventType {
        PushNotificationReceived,
        PushNotificationPresented,
        LocalNotificationScheduled,
        PushNotificationAcknowledged,
        PushNotificationDismissed,
        PushNotificationIgnored
    }
}
