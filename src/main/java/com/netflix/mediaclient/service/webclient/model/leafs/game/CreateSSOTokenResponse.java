/*
 * Parses an SSO-token response with Gson and exposes the token at response.data.createSSOToken.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.Request;

public final class CreateSSOTokenResponse {
    public RootResponse response;

    /**
     * A null body is rejected with IllegalArgumentException. Malformed JSON surfaces as
     * JsonSyntaxException, and an empty string leaves response null.
     */
    public CreateSSOTokenResponse(String body) throws JsonSyntaxException {
        if (body == null) throw new IllegalArgumentException("response is null!");

        response = Request.valueOf().fromJson(body, RootResponse.class);
    }

    public static class Data {
        @SerializedName("createSSOToken") public String createSSOToken;
    }

    public static class RootResponse {
        @SerializedName("data") public Data data;
    }
}
