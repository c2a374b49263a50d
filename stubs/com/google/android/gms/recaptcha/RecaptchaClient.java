/*
 * Stand-in for Google Play services' reCAPTCHA client (not served). A sign-in helper: init opens
 * a handle for a site key; execute gives a one-time token for the action it is asked for
 * (siteKey.action.nonce); close ends the handle. It only makes tokens: no server checks them.
 */
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class RecaptchaClient {
    RecaptchaClient() {
    }

    public Task<RecaptchaHandle> init(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("no site key"));
        }
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle.isClosed()) {
            return Tasks.forException(new IllegalStateException("handle closed"));
        }
        String token = handle.getSiteKey() + "." + action.getAction() + "." + UUID.randomUUID();
        return Tasks.forResult(new RecaptchaResultData(token));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        boolean wasOpen = !handle.isClosed();
        handle.close();
        return Tasks.forResult(wasOpen);
    }
}
