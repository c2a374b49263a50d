/*
 * Fills in the hooks that AbstractErrorHandler.handle calls. It supplies the server-error key and
 * the response value that handle puts into its response map, and the error code for the error
 * header. Its send step passes the built message and ESN to a PingSender, with options taken from
 * the client's current state.
 */
package com.netflix.msl.client.b;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.client.c.PingSender;
import com.netflix.msl.d.NoConnectionError;
import com.netflix.msl.d.ServerError;
import com.netflix.msl.d.getLogTag;
import com.netflix.msl.d.values;

import java.io.IOException;

/**
 * Network MSL error handler.
 */
final class NetworkErrorHandler extends AbstractErrorHandler {
    /**
     * Constructor.
     *
     * @param client The client.
     */
    NetworkErrorHandler(com.netflix.msl.client.valueOf client) {
        super(client);
    }

    @Override
    protected final ServerError getServerError() {
        // This is a fixed key; handle stores the value from getResponseType under it.
        return NoConnectionError.ServerError;
    }

    @Override
    protected final void sendRequest(final com.netflix.msl.j.NoConnectionError params,
                               final com.netflix.msl.client.NetworkError mslError,
                               final String esn)
            throws MslErrorException, IOException, MslException {
        // A new PingSender is created for each call, so the one retry that handle makes after an
        // IOException uses a second sender.
        final PingSender sender = new PingSender(mslClient);
        // The options carry the log tag, the client's current entity authentication data, the
        // given params, and the same data that getResponseType reads, with null as the last
        // argument.
        sender.ping(mslError, esn, new com.netflix.msl.g.NetworkError(
                mslClient.getLogTag(),
                mslClient.logVx().JSONException(),
                params,
                mslClient.TimeoutError().JSONException(),
                null));
    }

    @Override
    protected final com.netflix.msl.d.JSONException getErrorCode() throws MslEntityAuthException, MslCryptoException {
        return com.netflix.mediaclient.b.ErrorUtils.toMslException(mslClient.TimeoutError());
    }

    @Override
    protected final values getResponseType() {
        final com.netflix.mediaclient.util.l10n.AuthFailureError errorData = new com.netflix.mediaclient.util.l10n.AuthFailureError(mslClient.TimeoutError().JSONException());
        // A new value is built from the client's current data on every call, so each handle run
        // registers fresh data.
        return new getLogTag(errorData);
    }
}
