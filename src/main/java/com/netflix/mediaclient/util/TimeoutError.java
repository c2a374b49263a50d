/*
 * Plain holder of a user id and two token objects, whose toString labels them userId, masterToken
 * and userIdToken, plus a static helper that joins a prefix, a name and a value.
 */
package com.netflix.mediaclient.util;

public final class TimeoutError {

    public String valueOf;

    public com.netflix.msl.j.AuthFailureError AuthFailureError;

    public com.netflix.msl.j.NoConnectionError JSONException;

    public final String toString() {
        return "RenewUserAuthenticationData{userId='" + this.valueOf + '\'' + ", masterToken=" + this.AuthFailureError + ", userIdToken=" + this.JSONException + '}';
    }

    public TimeoutError() {
    }

    public TimeoutError(String userId, com.netflix.msl.j.AuthFailureError masterToken, com.netflix.msl.j.NoConnectionError userIdToken) {
        this.valueOf = userId;
        this.AuthFailureError = masterToken;
        this.JSONException = userIdToken;
    }

    /**
     * Builds prefix + name + "=" + value; for example ("id", "7", "&") gives "&id=7".
     */
    public static String NetworkError(String str, String str2, String prefix) {
        return prefix + str + "=" + str2;
    }
}
