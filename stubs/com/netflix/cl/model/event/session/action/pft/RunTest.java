/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.session.action.pft;

import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pft.RunTest session event: toJSONObject takes Session's JSON and adds each non-null
 * constructor value under its field name, enums by name and data as their own JSON.
 */
public class RunTest extends Session {
    private final com.netflix.cl.model.AppView view;
    private final Long parentSessionId;
    private final com.netflix.cl.model.pft.RunType runType;
    private final String session;
    private final String scenario;
    private final String testCase;
    private final com.netflix.cl.model.TrackingInfo trackingInfo;

    public RunTest(com.netflix.cl.model.AppView view, Long parentSessionId, com.netflix.cl.model.pft.RunType runType, String session, String scenario, String testCase, com.netflix.cl.model.TrackingInfo trackingInfo) {
        addContextType("pft.RunTest");
        this.view = view;
        this.parentSessionId = parentSessionId;
        this.runType = runType;
        this.session = session;
        this.scenario = scenario;
        this.testCase = testCase;
        this.trackingInfo = trackingInfo;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "view", view);
        ExtCLUtils.addObjectToJson(json, "parentSessionId", parentSessionId);
        ExtCLUtils.addObjectToJson(json, "runType", runType);
        ExtCLUtils.addObjectToJson(json, "session", session);
        ExtCLUtils.addObjectToJson(json, "scenario", scenario);
        ExtCLUtils.addObjectToJson(json, "testCase", testCase);
        ExtCLUtils.addObjectToJson(json, "trackingInfo", trackingInfo);
        return json;
    }
}
