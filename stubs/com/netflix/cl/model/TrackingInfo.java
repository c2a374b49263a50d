/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What identifies a message (push or local notification) an event is about.
 */
public interface TrackingInfo {
    JSONObject toJSONObject() throws JSONException;
}
