/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateInput extends Session {
    private final com.netflix.cl.model.AppView view;
    private final com.netflix.cl.model.InputKind inputKind;
    private final String inputValue;
    private final Long parentSessionId;
    private final com.netflix.cl.model.TrackingInfo trackingInfo;

    public ValidateInput(com.netflix.cl.model.AppView view, com.netflix.cl.model.InputKind inputKind, String inputValue, Long parentSessionId, com.netflix.cl.model.TrackingInfo trackingInfo) {
        addContextType("ValidateInput");
        this.view = view;
        this.inputKind = inputKind;
        this.inputValue = inputValue;
        this.parentSessionId = parentSessionId;
        this.trackingInfo = trackingInfo;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "view", view);
        ExtCLUtils.addObjectToJson(json, "inputKind", inputKind);
        ExtCLUtils.addObjectToJson(json, "inputValue", inputValue);
        ExtCLUtils.addObjectToJson(json, "parentSessionId", parentSessionId);
        ExtCLUtils.addObjectToJson(json, "trackingInfo", trackingInfo);
        return json;
    }
}
