/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The end of a session, with how it ended.
 */
public class SessionEnded extends Event {
    private final Session session;

    public SessionEnded(Session session) {
        this.session = session;
        addContextType("SessionEnded");
    }

    public final Session getSession() {
        return session;
    }

    protected static void addStringToJson(JSONObject json, String key, String value) throws JSONException {
        ExtCLUtils.addStringToJson(json, key, value);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        if (session != null) {
            json.put("session", session.toJSONObject());
        }
        return json;
    }
}
