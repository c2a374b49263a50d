/*
 * Handles the master config request on the path set by BaseConfigRequest. The response string goes
 * through ConfigParser.parse, and the parsed ServerError reaches the callback with StatusCodes.OK.
 * A failure is first logged as a config ErrorOccurred event, then reported to the callback with a
 * null result and the failing status. canSendEvent returns the list of names passed in, unchanged.
 */
package com.netflix.mediaclient.service.configuration.b;

import android.content.Context;

import com.netflix.android.volley.VolleyError;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.c.ServerError;
import com.netflix.mediaclient.service.configuration.c.getLogTag;

import java.util.List;

/**
 * Config request that retrieves the master config data through the MSL stack.
 */
final class CallbackConfigRequest extends BaseConfigRequest {
    private final getLogTag callback;
    private final List<String> names;

    CallbackConfigRequest(Context context, List<String> names, getLogTag callback) {
        this.names = names;
        this.callback = callback;
    }

    /**
     * Delivers Server Data to Callback.
     * @param parsedValInit Server Data
     */
    @Override
    public final void JSONException(Object parsedValInit) {
        // The object comes from AuthFailureError below, which returns the ServerError built by
        // ConfigParser.parse.
        ServerError response = (ServerError) parsedValInit;
        // With a null callback, a result is simply dropped.
        if (callback != null) {
            callback.JSONException(response, com.netflix.mediaclient.android.app.StatusCodes.OK);
        }
    }

    @Override
    public final List<String> canSendEvent() {
        return names;
    }

    @Override
    public final void valueOf(Status status) {
        // The logged error holds the status code's enum name and its numeric value as a string,
        // and leaves the two remaining fields null.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.config,
                new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()),
                null, null)));
        if (callback != null) {
            callback.JSONException(null, status);
        }
    }

    @Override
    public final Object AuthFailureError(String str) throws VolleyError {
        return ConfigParser.parse(str);
    }

}
