package com.netflix.mediaclient.util.l10n;

/**
 * The error data of an MSL error response, as the server serialized it.
 */
public final class AuthFailureError {
    public final String errorData;

    public AuthFailureError(String errorData) {
        this.errorData = errorData;
    }
}
