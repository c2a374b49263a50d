/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.context.game;

import com.netflix.cl.model.context.LoggingContext;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkVersion extends LoggingContext {
    private final String version;

    public GameSdkVersion(String version) {
        this.version = version;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "GameSdkVersion");
        ExtCLUtils.addObjectToJson(json, "version", version);
        return json;
    }
}
