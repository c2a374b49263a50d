package com.netflix.mediaclient.service.webclient.volley;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JSON helpers of the web requests.
 */
public final class values {
    private values() {
    }

    /**
     * The response as a JSON object; throws ParsingException when it is not one.
     */
    public static JsonObject JSONException(String response) throws ParsingException {
        try {
            return JsonParser.parseString(response).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ParsingException("Not a JSON object: " + response);
        }
    }
}
