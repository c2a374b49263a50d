package com.netflix.msl.client.c;

import com.netflix.mediaclient.util.logEx;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Handles HTTP client requests and response metadata (including errors).
 */
public final class HttpRequestHandler extends BaseRequestHandler {

    /**
     * Creates a new HTTP request handler.
     *
     * @param mslClient MSL client.
     */
    public HttpRequestHandler(final com.netflix.msl.client.valueOf mslClient) {
        super(mslClient);
    }

    /**
     * Sends a request to the MSL server.
     *
     * @param requestData the request data.
     * @param headers     a map of header names to header values. This parameter may be {@code null} if
     *                    the request contains no headers.
     * @param destination request identifying info, such as ESN.
     * @param options     request options.
     * @param annotations annotations attached to the connection.
     * @return the response data and metadata.
     * @throws IOException
     * @throws MslException
     * @throws MslErrorException
     */
    public final logEx execute(final byte[] requestData,
                               final Map<String, String> headers,
                               final String destination,
                               final com.netflix.msl.g.JSONException options,
                               final List<Object> annotations)
            throws IOException, MslException, MslErrorException {
        // The key is read first and then used to look up the URL. A malformed value makes new URL
        // throw MalformedURLException, which is an IOException.
        final String mslUrlKey = mslClient.logV().NoConnectionError().valueOf();
        String mslUrl = mslClient.logV().NoConnectionError().valueOf(mslUrlKey);
        final URL url = new URL(mslUrl);
        // Only options, requestData and destination vary per call; the client-derived values and
        // boolean flags are fixed here.
        final com.netflix.msl.client.NoConnectionError params = com.netflix.msl.client.NoConnectionError.ParseError()
                .JSONException(options)
                .NetworkError(mslClient)
                .NetworkError(requestData)
                .AuthFailureError(destination)
                .valueOf(Boolean.FALSE)
                .JSONException(mslClient.logIx())
                .NetworkError(true)
                .JSONException(true)
                .JSONException();

        final com.netflix.msl.client.valueOf.NetworkError ep = new com.netflix.msl.client.valueOf.NetworkError();
        final com.netflix.msl.client.e.Request$ResourceLocationType httpRequestUrlFactory = mslClient.logV();
        final ResponseHeaderListener listener = mslClient.logD();

        // A new connection wrapper is made per execute call. readResponse reads the response
        // headers back through ep, so ep must keep this wrapper.
        MslUrlConnection connectionJunction = new MslUrlConnection(httpRequestUrlFactory,
                listener, url, headers, annotations);
        ep.NetworkError = connectionJunction;

        // This starts building the channel; readResponse blocks on the resulting future.
        ep.valueOf = mslClient.logI()
                .NetworkError(mslClient.getLogTag(), params, ep.NetworkError);

        // The finally block hands ep to the call below on every outcome, including when
        // readResponse throws MslErrorException.
        try {
            return readResponse(ep);
        } finally {
            com.netflix.msl.client.h.valueOf.AuthFailureError(ep);
        }
    }

}
