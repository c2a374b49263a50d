/*
 * Stand-in for Google Play services' reCAPTCHA action (not served): the name of what the token
 * is asked for, e.g. "login".
 */
package com.google.android.gms.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
