/*
 * Parses a logout response with Gson and exposes the message and reason under data.ngpLogout.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.Request;

public final class LogoutResponse {
    public RootResponse response;

    /**
     * There is no null check here, unlike CreateSSOTokenResponse. A null or empty body leaves
     * response null, and malformed JSON throws JsonSyntaxException.
     */
    public LogoutResponse(String body) throws JsonSyntaxException {
        response = Request.valueOf().fromJson(body, RootResponse.class);
    }

    public static class NGPLogout {
        @SerializedName("message") public String message;
        @SerializedName("reason") public String reason;
    }

    public static class Data {
        @SerializedName("ngpLogout") public NGPLogout ngpLogout;
    }

    public static class RootResponse {
        @SerializedName("data") public Data data;
    }
}
