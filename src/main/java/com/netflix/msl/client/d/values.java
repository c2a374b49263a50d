package com.netflix.msl.client.d;

/**
 * Picks the handler for the MSL error code of a received error header; null for a code no handler
 * is built for.
 */
public final class values {
    private values() {
    }

    public static AuthFailureError valueOf(com.netflix.msl.e.values error, com.netflix.msl.client.valueOf client) {
        int code = error.NetworkError();
        if (code == NetworkErrorHandler.ERROR_CODE) {
            return new NetworkErrorHandler(error, client);
        }
        if (code == NoConnectionErrorHandler.ERROR_CODE) {
            return new NoConnectionErrorHandler(error, client);
        }
        if (code == RateLimitHandler.ERROR_CODE) {
            return new RateLimitHandler(error, client);
        }
        return null;
    }
}
