/* Stand-in for the MSL library's error header of a received message (the maker's message-security
 * library can't be had): the MSL error code, its message and the error data. */
package com.netflix.msl.e;

public final class values {
    private final int code;
    private final String message;
    private final com.netflix.msl.client.e.JSONException errorData;

    public values(int code, String message, com.netflix.msl.client.e.JSONException errorData) {
        this.code = code;
        this.message = message;
        this.errorData = errorData;
    }

    /** The MSL error code. */
    public int NetworkError() {
        return code;
    }

    /** The error message. */
    public String NoConnectionError() {
        return message;
    }

    /** The error data. */
    public com.netflix.msl.client.e.JSONException AuthFailureError() {
        return errorData;
    }
}
