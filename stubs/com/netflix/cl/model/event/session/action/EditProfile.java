/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends Session {
    private final com.netflix.cl.model.AppView view;
    private final String profileGuid;
    private final com.netflix.cl.model.ProfileSettings previousSettings;
    private final com.netflix.cl.model.ProfileSettings newSettings;
    private final Long parentSessionId;
    private final com.netflix.cl.model.TrackingInfo trackingInfo;

    public EditProfile(com.netflix.cl.model.AppView view, String profileGuid, com.netflix.cl.model.ProfileSettings previousSettings, com.netflix.cl.model.ProfileSettings newSettings, Long parentSessionId, com.netflix.cl.model.TrackingInfo trackingInfo) {
        addContextType("EditProfile");
        this.view = view;
        this.profileGuid = profileGuid;
        this.previousSettings = previousSettings;
        this.newSettings = newSettings;
        this.parentSessionId = parentSessionId;
        this.trackingInfo = trackingInfo;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "view", view);
        ExtCLUtils.addObjectToJson(json, "profileGuid", profileGuid);
        ExtCLUtils.addObjectToJson(json, "previousSettings", previousSettings);
        ExtCLUtils.addObjectToJson(json, "newSettings", newSettings);
        ExtCLUtils.addObjectToJson(json, "parentSessionId", parentSessionId);
        ExtCLUtils.addObjectToJson(json, "trackingInfo", trackingInfo);
        return json;
    }
}
