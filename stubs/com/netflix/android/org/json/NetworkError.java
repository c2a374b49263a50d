/*
 * Stand-in for the maker's fork of org.json (com.netflix.android.org.json), which cannot be had. It
 * keeps the fork's names, which the program calls, and hands the work to org.json as Android has it.
 */
package com.netflix.android.org.json;

import java.util.Iterator;

/**
 * A JSON object (org.json's JSONObject).
 */
public class NetworkError {
    /** The JSON null value. */
    public static final Object AuthFailureError = org.json.JSONObject.NULL;

    final org.json.JSONObject json;

    public NetworkError() {
        this(new org.json.JSONObject());
    }

    NetworkError(org.json.JSONObject json) {
        this.json = json;
    }

    /**
     * Sets the value under the name (a null value removes it).
     */
    public NetworkError JSONException(String name, Object value) throws JSONException {
        try {
            json.put(name, Values.unwrap(value));
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * @return the value under the name
     */
    public Object JSONException(String name) throws JSONException {
        try {
            return Values.wrap(json.get(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * @return the names of the values
     */
    public Iterator<String> JSONException() {
        return json.keys();
    }

    public boolean Request$ResourceLocationType(String name) {
        return json.has(name);
    }

    /**
     * @return the string under the name
     */
    public String values(String name) throws JSONException {
        try {
            return json.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * @return the value under the name as a string, or "" when there is none
     */
    public String ServerError(String name) {
        return json.optString(name);
    }

    /**
     * @return the object under the name
     */
    public NetworkError valueOf(String name) throws JSONException {
        try {
            return new NetworkError(json.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * @return the object as text indented by the given number of spaces
     */
    public String valueOf(int indentSpaces) throws JSONException {
        try {
            return json.toString(indentSpaces);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
