/*
 * Holds an optional JSON object parsed from a string and renders it for logs. Two static helpers
 * are also provided. One builds an MSLUserCredentialRegistry that pairs a user id with
 * authentication data. The other tells whether a status code is one of seven network-related
 * codes.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.util.EventSender;

import org.json.JSONObject;

public final class UserAgentUtil {
    private JSONObject data;

    public UserAgentUtil() {}

    /**
     * When EventSender.isBlank(data) is true, data stays null and getData returns null. Malformed
     * JSON throws to the caller.
     */
    public UserAgentUtil(String data) throws org.json.JSONException {
        if (EventSender.isBlank(data)) {
            return;
        }
        this.data = new JSONObject(data);
    }

    /**
     * The returned object keeps userId and userAuthenticationData as given; getMslStore returns
     * that data and getUserId returns the id.
     */
    public static MSLUserCredentialRegistry newRegistry(final String userId, final com.netflix.msl.g.JSONException userAuthenticationData, MSLUserCredentialRegistry mslUserCredentialStore) {
        return new MSLUserCredentialRegistry() {

            public com.netflix.msl.g.JSONException getMslStore() {
                return userAuthenticationData;
            }

            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("UserAgent$MSLUserCredentialRegistry{");
                sb.append("userId='");
                sb.append(userId);
                sb.append('\'');
                sb.append(", userAuthenticationData=");
                com.netflix.msl.g.JSONException authData = userAuthenticationData;
                // Only the data's simple class name is printed. For example, userId "u1" with data
                // of class X gives UserAgent$MSLUserCredentialRegistry{userId='u1',
                // userAuthenticationData=X}.
                sb.append(authData != null ? authData.getClass().getSimpleName() : "null");
                sb.append('}');
                return sb.toString();
            }

            @Override
            public String getUserId() {
                return userId;
            }
        };
    }

    public static boolean isNetworkError(StatusCode statusCode) {
        // Codes are matched by their numeric valueOf(), so any status sharing one of these seven
        // values counts. A null statusCode throws NullPointerException.
        return statusCode.valueOf() == StatusCode.NETWORK_ERROR.valueOf() || statusCode.valueOf() == StatusCode.NET_GENERAL_NETWORK_ERROR.valueOf() || statusCode.valueOf() == StatusCode.MSL_GENERIC_NETWORK_ERROR.valueOf() || statusCode.valueOf() == StatusCode.NET_UNKNOWN_HOST_EXCEPTION.valueOf() || statusCode.valueOf() == StatusCode.NET_CRONET_HOSTNAME_NOT_RESOLVED.valueOf() || statusCode.valueOf() == StatusCode.NET_CRONET_INTERNET_DISCONNECTED.valueOf() || statusCode.valueOf() == StatusCode.NO_CONNECTIVITY.valueOf();
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final String toString() {
        try {
            StringBuilder sb = new StringBuilder("LastCrashError{");
            JSONObject jSONObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so null data gives
            // LastCrashError{{}, while data {"k":1} gives LastCrashError{{"clv2":{"k":1}}.
            jSONObject.put("clv2", this.data);
            sb.append(jSONObject.toString());
            return sb.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
