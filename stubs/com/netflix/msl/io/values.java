/* Stand-in for the MSL library's JSON helper (the maker's message-security library can't be had):
 * values_2.valueOf is the shared Jackson factory; an instance reads a local notification's JSON
 * ("deliveryTime", "notificationId"; absent or unreadable values are null). */
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonFactory;

import org.json.JSONObject;

public final class values {
    private final JSONObject json;

    public values(String jsonData) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(jsonData);
        } catch (org.json.JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    /** The delivery time, or null. */
    public Long valueOf() {
        return json.has("deliveryTime") ? json.optLong("deliveryTime") : null;
    }

    /** The notification id, or null. */
    public String values() {
        return json.optString("notificationId", null);
    }

    public static final class values_2 {
        public static final JsonFactory valueOf = new JsonFactory();

        private values_2() {
        }
    }
}
