package com.netflix.msl.client.b;

import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.client.Request$ResourceLocationType;
import com.netflix.msl.d.ParseError;
import com.netflix.msl.d.Request;
import com.netflix.msl.d.ServerError;
import com.netflix.msl.d.TimeoutError;
import com.netflix.msl.d.values;
import com.netflix.msl.j.NoConnectionError;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base MSL error handling abstract class.
 */
abstract class AbstractErrorHandler implements ErrorHandler {
    /**
     * Client.
     */
    protected com.netflix.msl.client.valueOf mslClient;

    /**
     * Constructor.
     * @param client The client.
     */
    public AbstractErrorHandler(com.netflix.msl.client.valueOf client) {
        mslClient = client;
    }

    /**
     * Return the key under which {@link #getResponseType()} is registered.
     * @return The key.
     */
    protected abstract ServerError getServerError();

    /**
     * Handle the error.
     * @throws EsnMigrationFailedException
     * @throws MslEntityAuthException
     * @throws MslCryptoException
     */
    @Override
    public final void handle() throws EsnMigrationFailedException, MslEntityAuthException, MslCryptoException {
        // Get the MSL entity authentication data.
        final com.netflix.msl.j.AuthFailureError authData = mslClient.logVx().JSONException();
        // Each missing prerequisite calls mslClient.values() and returns normally, so no request
        // is sent and no exception reaches the caller.
        if (authData == null) {
            mslClient.values();
            return;
        }
        // Get the destination.
        final String esn = mslClient.logV().AuthFailureError();
        if (esn == null) {
            mslClient.values();
            return;
        }
        // The ESN was checked for null above because it is the lookup key for these parameters; a
        // null result takes the same early exit.
        final NoConnectionError params = mslClient.logVx().valueOf(esn);
        if (params == null) {
            mslClient.values();
            return;
        }

        // Generate the header.
        final com.netflix.msl.d.JSONException errorCode = getErrorCode();
        // getErrorCode() runs before anything is sent, so its entity-auth or crypto exceptions
        // escape handle() directly, not as EsnMigrationFailedException.
        final ParseError errorHeader = new ParseError(
                mslClient.getLogTag(),
                authData,
                errorCode,
                null);

        // Built before the exchange, but handed to the client only at the end of handle(), after a
        // send has succeeded.
        final com.netflix.msl.client.g.JSONException userAuthData
                = new com.netflix.msl.client.g.JSONException(mslClient.AuthFailureError(), mslClient.logV(), mslClient.ParseError());

        final String serializedErrorData = mslClient.TimeoutError().JSONException();
        final com.netflix.msl.d.valueOf serializedErrorFormat = mslClient.VolleyError();
        final Map errorResponseMap = new HashMap<>();
        final String status = mslClient.logV().JSONException(serializedErrorData);
        new com.netflix.mediaclient.util.l10n.AuthFailureError(status);
        final Request request = new Request(authData);
        errorResponseMap.put(ServerError.JSONException, new TimeoutError(serializedErrorFormat, new Request$ResourceLocationType()));
        errorResponseMap.put(com.netflix.msl.d.NoConnectionError.NetworkError, request);
        // The subclass entry goes in last, so a key equal to either fixed key above would replace
        // that entry.
        errorResponseMap.put(getServerError(), getResponseType());

        final Map compressionCodecs = new HashMap<>();
        compressionCodecs.put(com.netflix.msl.c.valueOf.values, new com.netflix.msl.ParseError(mslClient.logV()));

        // Double-brace initialisation makes an anonymous HashSet subclass with one element; it
        // keeps a reference to this handler.
        final Set<com.netflix.msl.io.TimeoutError> ioSettings = new HashSet<com.netflix.msl.io.TimeoutError>() {{
            add(com.netflix.msl.io.TimeoutError.AuthFailureError);
        }};

        com.netflix.msl.client.NetworkError msl = com.netflix.msl.client.NetworkError.NetworkError()
                .JSONException(errorHeader)
                .AuthFailureError(userAuthData)
                .valueOf(errorResponseMap)
                .AuthFailureError(compressionCodecs)
                .values(mslClient.ParseError())
                .NetworkError(ioSettings)
                .JSONException();

        // An IOException gets exactly one more attempt. Anything thrown by that retry, or an
        // MslException or MslErrorException from the first attempt, becomes
        // EsnMigrationFailedException. The client is informed only when one attempt succeeds.
        try {
            sendRequest(params, msl, esn);
        } catch (final IOException e) {
            // Try once more before giving up.
            try {
                // The retry reuses the same params, message and ESN unchanged.
                sendRequest(params, msl, esn);
            } catch (final Throwable t) {
                throw new EsnMigrationFailedException();
            }
        } catch (final MslException e) {
            // Complete failure.
            throw new EsnMigrationFailedException();
        } catch (final MslErrorException e) {
            // Complete failure.
            throw new EsnMigrationFailedException();
        }

        // Inform the client of the new entity.
        mslClient.JSONException(userAuthData);
    }

    /**
     * Send the MSL request.
     * @param params The request parameters.
     * @param mslError The MSL message.
     * @param esn The ESN.
     * @throws MslErrorException
     * @throws IOException
     * @throws MslException
     */
    protected abstract void sendRequest(
            final NoConnectionError params,
            final com.netflix.msl.client.NetworkError mslError,
            final String esn) throws MslErrorException, IOException, MslException;

    /**
     * Return the error code to use in the MSL header.
     * @return The error code.
     * @throws MslEntityAuthException
     * @throws MslCryptoException
     */
    protected abstract com.netflix.msl.d.JSONException getErrorCode() throws MslEntityAuthException, MslCryptoException;

    /**
     * Return the value registered under {@link #getServerError()}.
     * @return The value.
     */
    protected abstract values getResponseType();
}
