/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Something the program logs: it names the types it is (most general first) and writes itself as
 * JSON.
 */
public abstract class Event {
    private final List<String> contextTypes = new ArrayList<>();

    protected final void addContextType(String type) {
        contextTypes.add(type);
    }

    /**
     * @return the most specific type the event names, or null when it names none
     */
    public final String getType() {
        return contextTypes.isEmpty() ? null : contextTypes.get(contextTypes.size() - 1);
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", new JSONArray(contextTypes));
        return json;
    }
}
