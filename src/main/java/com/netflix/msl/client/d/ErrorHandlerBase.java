/*
 * Base for handlers bound to one MSL error code. The constructor compares the error's
 * NetworkError() code with the subclass's errorCode() and throws IllegalArgumentException on a
 * mismatch; otherwise it keeps the client for AuthFailureError to act on.
 */
package com.netflix.msl.client.d;

abstract class ErrorHandlerBase implements AuthFailureError {
    protected com.netflix.msl.client.valueOf client;

    ErrorHandlerBase(com.netflix.msl.e.values error, com.netflix.msl.client.valueOf client) {
        // errorCode() runs during super construction, which works because each subclass returns a
        // static field that is set before any instance exists.
        if (error.NetworkError() != errorCode()) {
            throw new IllegalArgumentException("This class handle error code " + errorCode() + " and not " + error.NetworkError());
        } else {
            error.NetworkError();
            error.NoConnectionError();
            error.AuthFailureError();
            error.AuthFailureError().JSONException();
            this.client = client;
        }
    }

    abstract int errorCode();
}
