/*
 * Turns a pending exchange into response data. readResponse blocks on the channel future and
 * unwraps its failures. An error response is passed to a matching handler and then rejected;
 * otherwise the body and the connection's headers are read into one result. Subclasses build the
 * pending exchange, including its connection and future, before calling readResponse.
 */
package com.netflix.msl.client.c;

import com.netflix.mediaclient.util.logDx;
import com.netflix.mediaclient.util.logEx;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.e.TimeoutError;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Base class that implements common request/response processing logic.
 */
abstract class BaseRequestHandler {

    /** MSL client. */
    protected final com.netflix.msl.client.valueOf mslClient;

    /**
     * Creates a new request handler.
     *
     * @param mslClient MSL client.
     */
    BaseRequestHandler(final com.netflix.msl.client.valueOf mslClient) {
        this.mslClient = mslClient;
    }

    /**
     * Handles network errors, MSL errors, and assembles response data.
     *
     * @param ep the pending request.
     */
    protected final logEx readResponse(final com.netflix.msl.client.valueOf.NetworkError ep)
            throws MslException, IOException, MslErrorException {
        Future<TimeoutError.ParseError> ydoF = ep.valueOf;
        com.netflix.msl.e.NoConnectionError responseObject;
        try {
            TimeoutError.ParseError ydo = ydoF.get(); // wait for MSL channel completely built before doing any response processing
            // A null result means no channel was built. It is reported as IllegalStateException
            // before the field access on the next line.
            if (ydo == null) {
                throw new IllegalStateException("No MslChannel");
            }
            responseObject = ydo.JSONException;
        } catch (ExecutionException e) {
            Throwable ex = e.getCause();
            if (ex instanceof MslException) {
                throw (MslException) ex;
            } else if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                RuntimeException re = new RuntimeException(ex);
                throw re;
            }
        } catch (InterruptedException e) {
            // Being interrupted while waiting surfaces to the caller as an unchecked exception.
            RuntimeException re = new RuntimeException(e);
            throw re;
        }

        // See if the response is an error.
        final com.netflix.msl.e.values error = responseObject.values();
        // An error response always ends in MslErrorException. If the lookup finds a handler, that
        // handler runs first; otherwise the error's own method is called.
        if (error != null) {
            final com.netflix.msl.e.values errorData = error;
            errorData.NoConnectionError();
            final com.netflix.msl.client.d.AuthFailureError
                    handler = com.netflix.msl.client.d.values.valueOf(errorData, mslClient);
            if (handler == null) error.NetworkError();
            else handler.AuthFailureError();
            throw new MslErrorException(error);
        }

        byte[] aData;
        Map<String, List<String>> headers;
        aData = logDx.values(responseObject);
        // The body is read before the headers are looked up. headersFor finds the connection by
        // the stream hash code recorded when its input stream was first opened, and returns an
        // empty map when nothing matches.
        final MslUrlConnection connection = ep.NetworkError;
        responseObject.ParseError();
        headers = connection.headersFor(responseObject.ParseError());
        return new logEx(aData, headers);
    }

}
