package com.netflix.mediaclient.service.user;

/**
 * Avatar image size asked for with the profiles.
 */
public enum AuthFailureError {
    SIZE_320("AVATAR_SIZE_320");

    private final String value;

    AuthFailureError(String value) {
        this.value = value;
    }

    public final String valueOf() {
        return this.value;
    }
}
