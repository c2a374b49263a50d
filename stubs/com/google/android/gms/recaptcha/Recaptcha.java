/*
 * Stand-in for Google Play services' reCAPTCHA entry point (not served): the calls the SDK's
 * sign-in makes, answered on this device by RecaptchaClient.
 */
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient();
    }
}
