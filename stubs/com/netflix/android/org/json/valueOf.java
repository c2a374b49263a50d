/*
 * Stand-in for the maker's fork of org.json (com.netflix.android.org.json), which cannot be had. It
 * keeps the fork's names, which the program calls, and hands the work to org.json as Android has it.
 */
package com.netflix.android.org.json;

/**
 * A JSON array (org.json's JSONArray).
 */
public class valueOf {
    final org.json.JSONArray json;

    public valueOf() {
        this(new org.json.JSONArray());
    }

    public valueOf(String source) throws JSONException {
        try {
            this.json = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    valueOf(org.json.JSONArray json) {
        this.json = json;
    }

    /**
     * @return the number of values
     */
    public int AuthFailureError() {
        return json.length();
    }

    /**
     * @return the value at the index
     */
    public Object AuthFailureError(int index) throws JSONException {
        try {
            return Values.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * @return the object at the index
     */
    public NetworkError JSONException(int index) throws JSONException {
        try {
            return new NetworkError(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Appends the value.
     */
    public valueOf NetworkError(Object value) {
        json.put(Values.unwrap(value));
        return this;
    }

    /**
     * @return the array as text indented by the given number of spaces
     */
    public String values(int indentSpaces) throws JSONException {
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
