/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeZone extends LoggingContext {
    private final Long utcOffsetMs;

    public TimeZone(Long utcOffsetMs) {
        this.utcOffsetMs = utcOffsetMs;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "TimeZone");
        ExtCLUtils.addObjectToJson(json, "utcOffsetMs", utcOffsetMs);
        return json;
    }
}
