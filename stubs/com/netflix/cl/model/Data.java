/*
 * Stand-in for the maker's cl logging library, which cannot be had: written from its callers, with only
 * the members they use. Events and contexts go to com.netflix.cl.Logger, which records them.
 */
package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A value an event carries, written as a JSON object.
 */
public abstract class Data {
    public abstract JSONObject toJSONObject() throws JSONException;
}
