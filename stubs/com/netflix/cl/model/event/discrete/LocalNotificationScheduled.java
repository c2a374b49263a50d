/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationScheduled extends DiscreteEventTracked {
    private final Long deliveryTime;
    private final String notificationId;

    public LocalNotificationScheduled(Long deliveryTime, String notificationId, long instant, TrackingInfo trackingInfo) {
        super(instant, trackingInfo);
        addContextType("LocalNotificationScheduled");
        this.deliveryTime = deliveryTime;
        this.notificationId = notificationId;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "deliveryTime", deliveryTime);
        ExtCLUtils.addStringToJson(json, "notificationId", notificationId);
        return json;
    }
}
