/*
 * Interprets an access-check response. Gson maps the JSON under data.ngpCheckAccess into the
 * nested holder classes. The constructor then pulls out the token under limits, the renewed gamer
 * access token, and two error objects. An access-denied error is built when an action string is
 * present, and a limits error when limits carries a reason; each gets the platform context and the
 * localized strings from its own level. Accessors return null where the matching part was absent,
 * and toString serializes the raw check-access data.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.Request;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class GamingAccessResponse {

    /**
     * Used only to pass into the two error objects built in the constructor.
     */
    private final PlatformClientContext platformContext;
    private NgpCheckAccess ngpCheckAccess;

    private String ngpToken;
    private NGPAccessToken gamerAccessToken;
    private NgpAccessDeniedError accessDeniedError;
    private NgpAccessLimitError limitsExceededError;

    public final String getNgpToken() {
        return ngpToken;
    }

    /** @return the renewed gamer access token, or null if none was returned */
    public final String getToken() {
        if (gamerAccessToken == null) {
            return null;
        }
        return gamerAccessToken.token;
    }

    public final NgpAccessLimitError getLimitsExceededError() {
        return limitsExceededError;
    }

    public final NgpAccessDeniedError getAccessDeniedError() {
        return accessDeniedError;
    }

    public GamingAccessResponse(String jsonResponse, PlatformClientContext context) {
        platformContext = context;
        // A null or empty input makes fromJson return null, which the checks below tolerate.
        // Malformed JSON throws JsonSyntaxException out of the constructor.
        RootResponse response = Request.valueOf().fromJson(jsonResponse, RootResponse.class);

                if (response != null && response.data != null && response.data.ngpCheckAccess != null) {
                    ngpCheckAccess = response.data.ngpCheckAccess;
                }

                // Each piece is read on its own. For example, a response with action but no limits
                // still yields an access-denied error, while getNgpToken and
                // getLimitsExceededError return null.
                if (ngpCheckAccess != null) {
                    if (ngpCheckAccess.limits != null) {
                        ngpToken = ngpCheckAccess.limits.ngpToken;
                    }
                    gamerAccessToken = ngpCheckAccess.renewedGamerAccessToken;
                    if (ngpCheckAccess.ngpAccessDeniedErrorAction != null) {
                        accessDeniedError = new NgpAccessDeniedError(this.platformContext, ngpCheckAccess.ngpAccessDeniedErrorAction, ngpCheckAccess.localizedStrings);
                    }
                    // A limits block without a reason still supplies the token but produces no
                    // limits error.
                    if (ngpCheckAccess.limits != null && ngpCheckAccess.limits.reason != null) {
                        limitsExceededError = new NgpAccessLimitError(this.platformContext, ngpCheckAccess.limits.reason, ngpCheckAccess.limits.localizedStrings);
                    }
                }
    }

    public static class RootResponse {
        @SerializedName("data") public Data data;
        public RootResponse() {
        }
    }

    public static class Data {
        @SerializedName("ngpCheckAccess") public NgpCheckAccess ngpCheckAccess;
        public Data() {
        }
    }

    public static class NgpCheckAccess {
        @SerializedName("renewedAccessToken") public NGPAccessToken renewedGamerAccessToken;
        @SerializedName("limits") public Limits limits;
        @SerializedName("action") public String ngpAccessDeniedErrorAction;
        /**
         * Package-private but still filled by Gson, which sets fields regardless of access. The
         * JSON key is the singular localizedString, the same key used in Limits.
         */
        @SerializedName("localizedString") LocalizedStrings localizedStrings;
        public NgpCheckAccess() {
        }
    }

    public static class Limits {
        @SerializedName("ngpToken") public String ngpToken;
        @SerializedName("reason") public String reason;
        @SerializedName("localizedString") LocalizedStrings localizedStrings;
        public Limits() {
        }
    }

    public static class NGPAccessToken {
        @SerializedName("token") public String token;
        public NGPAccessToken() {
        }
    }

    /**
     * Reads the error of the argument, not of this instance. Both the force-logout and
     * logout-suggested codes return true; any other code, or a missing access-denied error,
     * returns false.
     */
    public final boolean isForceLogout(final GamingAccessResponse response) {
        if (response.accessDeniedError == null) {
            return false;
        }
        final Status status = response.accessDeniedError.getErrorStatus();
        switch (status.getStatusCode()) {
            case NGP_ACCESS_FORCE_LOGOUT:
                return true;
            case NGP_ACCESS_LOGOUT_SUGGESTED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final String toString() {
        String str = null;
        try {
            // ngpCheckAccess stays null when the response lacked it, and Gson writes that as the
            // text null.
            str = Request.valueOf().toJson(ngpCheckAccess);
        } catch (Exception exception) {
            // serialization failure is reported as "null"
        }
        // String.valueOf turns a failed serialization into "GamingAccessResponse=null" instead of
        // throwing.
        return (new StringBuilder()).append("GamingAccessResponse=").append(String.valueOf(str)).toString();

    }
}
