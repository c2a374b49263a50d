/*
 * Handles MSL error 106030 by calling Request() on the client; the base constructor rejects errors
 * with any other code.
 */
package com.netflix.msl.client.d;

final class NetworkErrorHandler extends ErrorHandlerBase {
    static int ERROR_CODE = 106030;

    NetworkErrorHandler(com.netflix.msl.e.values error, com.netflix.msl.client.valueOf client) {
        super(error, client);
    }

    @Override
    public final void AuthFailureError() {
        this.client.Request();
    }

    @Override
    final int errorCode() {
        return ERROR_CODE;
    }
}
