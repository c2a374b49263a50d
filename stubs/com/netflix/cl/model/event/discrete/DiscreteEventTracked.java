/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A discrete event about a message, with the time it happened and the message's tracking info.
 */
public abstract class DiscreteEventTracked extends DiscreteEvent {
    private final long instant;
    private final TrackingInfo trackingInfo;

    protected DiscreteEventTracked(long instant, TrackingInfo trackingInfo) {
        this.instant = instant;
        this.trackingInfo = trackingInfo;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        json.put("instant", instant);
        ExtCLUtils.addObjectToJson(json, "trackingInfo", trackingInfo);
        return json;
    }
}
