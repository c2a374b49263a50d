/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.context.game;

import com.netflix.cl.model.context.LoggingContext;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EngagementState extends LoggingContext {
    private final com.netflix.cl.model.game.EngagementType engagementType;

    public EngagementState(com.netflix.cl.model.game.EngagementType engagementType) {
        this.engagementType = engagementType;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "EngagementState");
        ExtCLUtils.addObjectToJson(json, "engagementType", engagementType);
        return json;
    }
}
