package com.netflix.mediaclient.net;

/**
 * Request types: what each request reports from ServerError() to tag itself.
 */
public enum JSONException {
    CONFIG,
    LOGIN,
    LOGOUT,
    SESSION,
    PROFILE_SWITCH,
    REFRESH_ACCOUNT,
    REGISTER_PUSH,
    REVOKE_PUSH,
    BROWSE
}
