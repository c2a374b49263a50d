/*
 * Handles MSL error 106046 by calling JSONException() on the client's logV() object; the base
 * constructor rejects errors with other codes.
 */
package com.netflix.msl.client.d;

final class NoConnectionErrorHandler extends ErrorHandlerBase {
    static int ERROR_CODE = 106046;

    NoConnectionErrorHandler(com.netflix.msl.e.values error, com.netflix.msl.client.valueOf client) {
        super(error, client);
    }

    @Override
    public final void AuthFailureError() {
        this.client.logV().JSONException();
    }

    @Override
    final int errorCode() {
        return ERROR_CODE;
    }
}
