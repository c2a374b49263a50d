package com.netflix.msl.client.c;

import com.netflix.mediaclient.util.ServerError;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Sends "ping" requests.
 */
public final class PingSender extends values {

    /**
     * Create a new ping request dispatcher.
     *
     * @param mslClient MSL client.
     */
    public PingSender(final com.netflix.msl.client.valueOf mslClient) {
        super(mslClient);
    }

    /**
     * The actual network send of ping request.
     *
     * @param pingData    ping request data.
     * @param destination request identifying info, such as ESN.
     * @param allByOpts   request options.
     * @throws IOException       if a message cannot be sent because of a communications error.
     * @throws MslException
     * @throws MslErrorException if there is an error with the message exchange.
     */
    public final void ping(
            final com.netflix.msl.i.values pingData,
            final String destination,
            final com.netflix.msl.g.JSONException allByOpts)
            throws IOException, MslException, MslErrorException {
        // This is a fixed GET request whose path argument is already percent-encoded; the null
        // slots carry no further data.
        final ServerError pingInfo = new ServerError(
                mslClient.logV().NoConnectionError().NetworkError(),
                "GET", null, "path%3D%5B%27ping%27%5D", null);
        // The five fields are passed positionally, so their order must match what the query
        // builder expects.
        final String query = com.netflix.msl.client.h.valueOf.AuthFailureError(
                pingInfo.values,
                pingInfo.NetworkError,
                pingInfo.AuthFailureError,
                pingInfo.JSONException,
                pingInfo.valueOf);
        final String pingRequestUrl = mslClient.logV().NoConnectionError().values().toExternalForm();
        final String pingTag = "PING";
        // The query is sent as UTF-8 bytes with the PING tag, the false flag and an empty
        // annotation list.
        final com.netflix.msl.client.HttpResponse
                ep = values.AuthFailureError(values(pingRequestUrl,
                query.getBytes(StandardCharsets.UTF_8), pingData, destination, allByOpts,
                false, pingTag, Collections.emptyList()).valueOf);
        new String(ep.data(), StandardCharsets.UTF_8);
    }

}
