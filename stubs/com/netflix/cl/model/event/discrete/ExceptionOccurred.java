/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionOccurred extends DiscreteEvent {
    private final Boolean userRequestedToSend;
    private final String error;

    public ExceptionOccurred(Boolean userRequestedToSend, String error) {
        addContextType("ExceptionOccurred");
        this.userRequestedToSend = userRequestedToSend;
        this.error = error;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "userRequestedToSend", userRequestedToSend);
        ExtCLUtils.addStringToJson(json, "error", error);
        return json;
    }
}
