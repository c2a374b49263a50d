/*
 * Parses a renewSSOToken response body with the shared parser from Request.valueOf() into nested
 * RootResponse, Data and RenewSSOToken objects, whose fields hold either the renewed token or a
 * reason.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.Request;

/**
 * The renewSSOToken answer: a renewed token or the reason it was not renewed.
 */
public final class RenewSSOTokenResponse {
    public RootResponse NetworkError;

    public RenewSSOTokenResponse(String body) throws JsonSyntaxException {
        // A null body throws IllegalArgumentException, and malformed JSON surfaces as the
        // JsonSyntaxException declared here.
        if (body == null) throw new IllegalArgumentException("response is null!");

        NetworkError = Request.valueOf().fromJson(body, RootResponse.class);
    }

    public static class RenewSSOToken {
        @SerializedName("ssoToken") public String ssoToken;
        @SerializedName("reason") public String reason;
    }

    public static class Data {
        @SerializedName("renewSSOToken") public RenewSSOToken renewSSOToken;
    }

    public static class RootResponse {
        @SerializedName("data") public Data data;
    }
}
