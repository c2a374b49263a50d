/*
 * Runs a password sign-in by wrapping the login parameters in a SignInRequest and handing it to
 * the MSL agent. When the request reports back, the account is signed in first if that succeeded,
 * and the caller's callback then gets the status.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.a.SignInRequest;

/**
 * Signs the user in with an e-mail or phone number and a password.
 */
final class NoConnectionError extends BaseWorkflow {
    NoConnectionError(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent msl) {
        super(handler, userAgent, msl);
    }

    final void JSONException(LoginParams loginParams, valueOf callback) {
        SignInRequest request = new SignInRequest(loginParams, (account, status) -> {
            // signIn is skipped unless status.JSONException() is true and an account came back,
            // but the callback below still runs with that status.
            if (status.JSONException() && account != null) {
                signIn(account);
            }
            callback.onPasswordLoginComplete(status);
        });
        this.msl.handleError(request);
    }

    interface valueOf {
        void onPasswordLoginComplete(Status status);
    }
}
