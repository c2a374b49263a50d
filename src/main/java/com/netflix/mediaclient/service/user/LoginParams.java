/*
 * Holds one sign-in attempt's inputs in final fields, set once by the constructor and read through
 * getters whose names do not match the fields they return; NoConnectionError passes an instance to
 * a SignInRequest.
 */
package com.netflix.mediaclient.service.user;

/**
 * What the sign-in form collected: credentials, the chosen country and the reCAPTCHA outcome.
 */
public final class LoginParams {
    private final String email;
    private final String password;
    private final String formattedCountryCode;
    private final String countryCode;
    private final boolean isPhoneLogin;
    private final int recaptchaResponseTimeMs;
    private final String recaptchaToken;
    private final String recaptchaError;
    private final AuthFailureError avatarSize;

    /**
     * Stores each argument as given, with no null or range checks, so a null email or token
     * reaches the readers unchanged.
     */
    public LoginParams(String email, String password, String formattedCountryCode, String countryCode, boolean isPhoneLogin, int recaptchaResponseTimeMs, String recaptchaToken, String recaptchaError, AuthFailureError avatarSize) {
        this.email = email;
        this.password = password;
        this.formattedCountryCode = formattedCountryCode;
        this.countryCode = countryCode;
        this.isPhoneLogin = isPhoneLogin;
        this.recaptchaResponseTimeMs = recaptchaResponseTimeMs;
        this.recaptchaToken = recaptchaToken;
        this.recaptchaError = recaptchaError;
        this.avatarSize = avatarSize;
    }

    public final String values() {
        return this.email;
    }

    public final String NetworkError() {
        return this.password;
    }

    /**
     * Returns countryCode, not formattedCountryCode.
     */
    public final String JSONException() {
        return this.countryCode;
    }

    /**
     * Returns the reCAPTCHA token; Request$ResourceLocationType() next to it returns the reCAPTCHA
     * error.
     */
    public final String AuthFailureError() {
        return this.recaptchaToken;
    }

    public final String Request$ResourceLocationType() {
        return this.recaptchaError;
    }

    /**
     * The reCAPTCHA response time in milliseconds, copied from the constructor as an int.
     */
    public final int valueOf() {
        return this.recaptchaResponseTimeMs;
    }

    public final AuthFailureError Request() {
        return this.avatarSize;
    }
}
