/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveRequestStatus;
import com.netflix.cl.model.game.CloudSaveWriteType;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSaveWriteRequest extends DiscreteEvent {
    private final Double size;
    private final CloudSaveRequestStatus requestStatus;
    private final CloudSaveWriteType writeType;
    private final String slotId;
    private final String responseCode;

    public CloudSaveWriteRequest(Double size, CloudSaveRequestStatus requestStatus, CloudSaveWriteType writeType, String slotId, String responseCode) {
        addContextType("game.CloudSaveWriteRequest");
        this.size = size;
        this.requestStatus = requestStatus;
        this.writeType = writeType;
        this.slotId = slotId;
        this.responseCode = responseCode;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, "size", size);
        ExtCLUtils.addObjectToJson(json, "requestStatus", requestStatus);
        ExtCLUtils.addObjectToJson(json, "writeType", writeType);
        ExtCLUtils.addObjectToJson(json, "slotId", slotId);
        ExtCLUtils.addObjectToJson(json, "responseCode", responseCode);
        return json;
    }
}
