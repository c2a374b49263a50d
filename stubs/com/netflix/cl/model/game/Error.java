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
 * An error as an error event carries it: its name, its code and the exception data, if any.
 */
public class Error extends Data {
    private final String errorName;
    private final String errorCode;
    private final Boolean hasFatalBeenReported;
    private final Data exception;

    public Error(String errorName, String errorCode, Boolean hasFatalBeenReported, Data exception) {
        this.errorName = errorName;
        this.errorCode = errorCode;
        this.hasFatalBeenReported = hasFatalBeenReported;
        this.exception = exception;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        ExtCLUtils.addStringToJson(json, "errorName", errorName);
        ExtCLUtils.addStringToJson(json, "errorCode", errorCode);
        ExtCLUtils.addObjectToJson(json, "hasFatalBeenReported", hasFatalBeenReported);
        ExtCLUtils.addObjectToJson(json, "exception", exception);
        return json;
    }
}
