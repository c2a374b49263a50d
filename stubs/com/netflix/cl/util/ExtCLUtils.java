/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.util;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * JSON helpers for events: null values are left out.
 */
public final class ExtCLUtils {
    private ExtCLUtils() {
    }

    public static void addStringToJson(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    public static void addJsonToJson(JSONObject json, String key, JSONObject value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    public static void addJsonArrayToJson(JSONObject json, String key, JSONArray value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    /**
     * Adds data and tracking info as their JSON, enums by name, anything else as JSONObject.put
     * takes it.
     */
    public static void addObjectToJson(JSONObject json, String key, Object value) throws JSONException {
        if (value == null) {
            return;
        }
        if (value instanceof Data) {
            json.put(key, ((Data) value).toJSONObject());
        } else if (value instanceof TrackingInfo) {
            json.put(key, ((TrackingInfo) value).toJSONObject());
        } else if (value instanceof Enum) {
            json.put(key, ((Enum<?>) value).name());
        } else {
            json.put(key, value);
        }
    }

    public static Data toError(String errorName, Throwable throwable) {
        return toError(errorName, null, throwable);
    }

    /**
     * @return the error's name, message (the given one, else the throwable's) and stack trace
     */
    public static Data toError(final String errorName, final String message, final Throwable throwable) {
        return new Data() {
            @Override
            public JSONObject toJSONObject() throws JSONException {
                JSONObject json = new JSONObject();
                addStringToJson(json, "name", errorName);
                addStringToJson(json, "message", message != null || throwable == null ? message : throwable.getMessage());
                if (throwable != null) {
                    StringWriter stack = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(stack));
                    json.put("stack", stack.toString());
                }
                return json;
            }
        };
    }
}
