/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

public class PushNotificationDismissed extends DiscreteEventTracked {
    public PushNotificationDismissed(long instant, TrackingInfo trackingInfo) {
        super(instant, trackingInfo);
        addContextType("PushNotificationDismissed");
    }
}
