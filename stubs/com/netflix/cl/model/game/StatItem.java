/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stat value as a stat event logs it.
 */
public class StatItem extends Data {
    private final String name;
    private final Long value;
    private final String uniqueKey;

    public StatItem(String name, Long value, String uniqueKey) {
        this.name = name;
        this.value = value;
        this.uniqueKey = uniqueKey;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        ExtCLUtils.addStringToJson(json, "name", name);
        ExtCLUtils.addObjectToJson(json, "value", value);
        ExtCLUtils.addStringToJson(json, "uniqueKey", uniqueKey);
        return json;
    }
}
