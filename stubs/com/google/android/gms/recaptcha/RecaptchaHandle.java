/*
 * Stand-in for Google Play services' reCAPTCHA handle (not served): the site key a client was
 * opened for, until it is closed.
 */
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    private final String siteKey;
    private boolean closed;

    RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteKey() {
        return siteKey;
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }
}
