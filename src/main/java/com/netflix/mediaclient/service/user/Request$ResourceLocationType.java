/*
 * Signs in with an SSO token read from the shared store. The blob is looked up through
 * ParseError.AuthFailureError under the tag "ssoLogin". A missing blob or a blank token ends the
 * flow with SIGNIN_NO_SSO_TOKEN. Otherwise a request carrying the token, the context and the app
 * language goes to the MSL agent. On success the account is signed in and then OK is reported; on
 * failure the request's status is passed through.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ParseError;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Signs the user in with the SSO token another game of the account left in the shared store.
 */
final class Request$ResourceLocationType extends BaseWorkflow {
    /**
     * The shared store the SSO blob is read from, fixed at construction.
     */
    private final NgpStoreApi storeApi;

    Request$ResourceLocationType(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent msl, NgpStoreApi storeApi) {
        super(handler, userAgent, msl);
        this.storeApi = storeApi;
    }

    final void AuthFailureError(final valueOf callback) {
        ParseError.AuthFailureError("ssoLogin", this.storeApi, blob -> {
            // A null blob and a blank token are handled the same way, and returning here sends
            // nothing to the MSL agent.
            if (blob == null || EventSender.isBlank(blob.ssoToken)) {
                callback.onSsoLoginComplete(new com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.SIGNIN_NO_SSO_TOKEN));
                return;
            }
            this.msl.handleError(new com.netflix.mediaclient.service.user.a.valueOf(blob.ssoToken, this.context, this.agent.getCurrentAppLanguage(), new com.netflix.mediaclient.service.user.a.valueOf.values() {
                @Override
                public void NetworkError(com.netflix.mediaclient.service.user.c.AccountData account) {
                    // signIn runs before the callback, so the caller hears OK only after the
                    // account is signed in.
                    signIn(account);
                    callback.onSsoLoginComplete(com.netflix.mediaclient.android.app.StatusCodes.OK);
                }

                @Override
                public void JSONException(Status status) {
                    callback.onSsoLoginComplete(status);
                }
            }));
        });
    }

    interface valueOf {
        void onSsoLoginComplete(Status status);
    }
}
