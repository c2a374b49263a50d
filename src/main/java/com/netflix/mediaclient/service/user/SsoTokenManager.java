/*
 * Keeps the shared store's SSO token current. refreshSsoToken reads the blob under
 * "sessionRefresh" and creates a token when there is none or when another package wrote it. It
 * renews the token when it is at least the configured number of hours old, and otherwise leaves it
 * alone. Each request goes to the MSL agent with the current user's MSL credential registry
 * attached, and each success writes a new blob stamped with the current time and this package
 * name. A failed renewal falls back to creating a token, while a failed creation writes nothing.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.ServiceProvider;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.ParseError;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.concurrent.TimeUnit;

/**
 * Shares the signed-in session with the account's other games through an SSO token in the shared
 * store: creates it, renews it when it is due, and withdraws it on logout.
 */
public final class SsoTokenManager {
    private final Context context;
    private final ServiceProvider serviceProvider;

    SsoTokenManager(Context context, ServiceProvider serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    public final void refreshSsoToken() {
        ParseError.AuthFailureError("sessionRefresh", this.serviceProvider.getStoreApi(), blob -> {
            ParseError ssoConfig = this.serviceProvider.getAgent(ConfigurationAgent.class).logD();
            // A blob another package wrote is never renewed here; this app replaces it with its
            // own token, which makes this package the blob's writer.
            if (blob == null || blob.ssoToken == null || !this.context.getPackageName().equals(blob.writer)) {
                createToken();
            } else if (System.currentTimeMillis() - blob.creationTimeInMs >= TimeUnit.HOURS.toMillis(ssoConfig.JSONException())) {
                renewToken(blob.ssoToken);
            }
        });
    }

    final void withdrawSsoToken(String tag) {
        ParseError.AuthFailureError(tag, this.serviceProvider.getStoreApi(), blob -> {
            // Another package's token is left in place; only a blob this package wrote is cleared.
            if (blob != null && this.context.getPackageName().equals(blob.writer)) {
                // Writing a null token still stamps the writer and the time, so the blob records
                // who cleared it and when.
                writeToken(null);
            }
        });
    }

    private void createToken() {
        send(new com.netflix.mediaclient.service.user.a.NetworkError(new com.netflix.mediaclient.service.user.a.NetworkError.AuthFailureError() {
            @Override
            public void JSONException(String token) {
                writeToken(token);
            }

            // A failed creation is dropped without a retry, so the store stays as it was.
            @Override
            public void values(Status status) {
            }
        }));
    }

    private void renewToken(String ssoToken) {
        send(new com.netflix.mediaclient.service.user.a.ServerError(ssoToken, new com.netflix.mediaclient.service.user.a.ServerError.NetworkError() {
            @Override
            public void NetworkError(String renewedToken) {
                writeToken(renewedToken);
            }

            @Override
            public void valueOf(Status status) {
                // Any renewal failure falls back to a new token, so a rejected token is replaced
                // rather than kept.
                createToken();
            }
        }));
    }

    private void send(com.netflix.mediaclient.service.msl.a.NetworkError request) {
        UserAgent userAgent = this.serviceProvider.getAgent(UserAgent.class);
        // The current user's MSL credential registry is given to the request before the MSL agent
        // handles it.
        request.valueOf(userAgent.getMSLUserCredentialRegistry());
        this.serviceProvider.getAgent(com.netflix.mediaclient.service.msl.MslAgent.class).handleError(request);
    }

    private void writeToken(String ssoToken) {
        NgpStoreApi.NgpSsoStoreBlob blob = new NgpStoreApi.NgpSsoStoreBlob();
        blob.ssoToken = ssoToken;
        // refreshSsoToken measures a token's age against this time, so every write, a withdrawal
        // included, restarts the clock.
        blob.creationTimeInMs = System.currentTimeMillis();
        blob.writer = this.context.getPackageName();
        this.serviceProvider.getStoreApi().writeSsoStore(blob);
    }
}
