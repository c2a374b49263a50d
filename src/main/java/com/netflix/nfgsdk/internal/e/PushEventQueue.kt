/*
 * Maps each messaging event type to a discrete logging event, stamped with a corrected timestamp
 * and tracking ids parsed from the event JSON. pendingEvents is the only shared state: handleEvent
 * appends to it on the caller's thread and flushPendingEvents drains it from the onUserAgentReady
 * callback, both under the list's own lock.
 */
package com.netflix.nfgsdk.internal.e

import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.NoConnectionError
import com.netflix.msl.io.values

/**
 * Turns messaging events into logging events. Each event is logged at once when
 * platform.isReady is true; otherwise it waits in pendingEvents until the listener's
 * onUserAgentReady callback flushes it.
 */
class PushEventQueue(private val platform: NetflixPlatform) {
    // Events held back until the platform has finished initializing
    private val pendingEvents: ArrayList<DiscreteEventTracked> = arrayListOf()

    fun handleEvent(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        // The timestamp is taken on arrival, so queued events keep the time they happened rather
        // than the time they are flushed.
        val instant = NoConnectionError.getCorrectedTimeMillis()
        val trackingInfo = EventTrackingInfo(jsonData)
        // Because this when is an expression over the enum, it must list every event type.
        // PushNotificationIgnored is recorded as a PushNotificationDismissed event.
        val discrete = when (eventType) {
            NetflixMessaging.MessagingEventType.PushNotificationReceived -> PushNotificationReceived(
                0, instant, trackingInfo)
            NetflixMessaging.MessagingEventType.PushNotificationPresented -> PushNotificationPresented(
                instant, trackingInfo)
            NetflixMessaging.MessagingEventType.LocalNotificationScheduled -> {
                // Only scheduled local notifications read extra fields from jsonData, through a
                // second parse alongside EventTrackingInfo.
                val extractor = values(jsonData)
                LocalNotificationScheduled(extractor.valueOf(),
                    extractor.values(), instant, trackingInfo)
            }
            NetflixMessaging.MessagingEventType.PushNotificationAcknowledged -> PushNotificationAcknowledged(
                instant, trackingInfo)
            NetflixMessaging.MessagingEventType.PushNotificationDismissed -> PushNotificationDismissed(
                instant, trackingInfo)
            NetflixMessaging.MessagingEventType.PushNotificationIgnored -> PushNotificationDismissed(
                instant, trackingInfo);
        }

        if (platform.isReady) {
            Logger.logEvent(discrete)
        } else {
            // Every event that arrives while the platform is not ready repeats these steps: it is
            // appended, a fresh callback is installed, and platform.initialize is called again.
            synchronized(pendingEvents) { pendingEvents.add(discrete) }
            platform.setCallback(object : PlatformCallback {
                override fun onStatusChanged(status: Status?) {
                }

                override fun onUserAgentReady(userAgent: UserAgent?) {
                    flushPendingEvents()
                }
            })
            platform.initialize()
        }
    }

    private fun flushPendingEvents() {
        // Copies and clears under the lock, then logs outside it, so logging never holds the lock
        // and events added in the meantime wait for the next flush.
        val copy: ArrayList<DiscreteEventTracked> = arrayListOf()
        synchronized (pendingEvents) {
            copy.addAll(pendingEvents)
            pendingEvents.clear()
        }

        copy.forEach {
            Logger.logEvent(it)
        }
    }
}
