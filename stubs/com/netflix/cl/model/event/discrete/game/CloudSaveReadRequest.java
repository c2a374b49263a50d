/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveReadType;
import com.netflix.cl.model.game.CloudSaveRequestStatus;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSaveReadRequest extends DiscreteEvent {
    private final Double size;
    private final CloudSaveRequestStatus requestStatus;
    private final CloudSaveReadType readType;
    private final String slotId;
    private final String responseCode;

    public CloudSaveReadRequest(Double size, CloudSaveRequestStatus requestStatus, CloudSaveReadType readType, String slotId, String responseCode) {
        addContextType("game.CloudSaveReadRequest");
        this.size = size;
        this.requestStatus = requestStatus;
        this.readType = readType;
        this.slotId = slotId;
        this.responseCode = responseCode;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "size", size);
        ExtCLUtils.addObjectToJson(json, "requestStatus", requestStatus);
        ExtCLUtils.addObjectToJson(json, "readType", readType);
        ExtCLUtils.addObjectToJson(json, "slotId", slotId);
        ExtCLUtils.addObjectToJson(json, "responseCode", responseCode);
        return json;
    }
}
