package com.netflix.mediaclient.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The SDK's one Gson instance and JSON object helpers.
 */
public final class Request {
    private static final Gson GSON = new Gson();

    private Request() {
    }

    public static Gson valueOf() {
        return GSON;
    }

    /**
     * @return true when there is no object or it has no members
     */
    public static boolean JSONException(JsonObject jsonObject) {
        return jsonObject == null || jsonObject.size() == 0;
    }

    /**
     * @return the member named key as an instance of type, or null when there is no such member
     */
    public static <T> T JSONException(JsonObject jsonObject, String key, Class<T> type) {
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(element, type);
    }
}
