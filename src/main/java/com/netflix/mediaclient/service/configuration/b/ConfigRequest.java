/*
 * Builds and handles a config GET request on the JsonConfigRequest superclass. The URL is the
 * given base followed by a method/get pair, the parameters from eventAdded, every key/value pair
 * of the stored request data's multimap, and an esn parameter when the agent knows one. Responses
 * go through ConfigParser.parse, and the resulting ServerError reaches the callback with
 * StatusCodes.OK. Failures are logged as config error events and reported to the callback with a
 * null result.
 */
package com.netflix.mediaclient.service.configuration.b;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.c.ServerError;
import com.netflix.mediaclient.service.configuration.c.getLogTag;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.TimeoutError;
import com.netflix.mediaclient.util.ListMultimap;

import java.net.URLEncoder;
import java.util.List;

/**
 * Configuration request sent over the Volley stack.
 */
final class ConfigRequest extends JsonConfigRequest {
    private ConfigurationAgent agent;
    private final getLogTag callback;
    private List<String> names;
    private boolean sent;

    ConfigRequest(Context context, ConfigurationAgent agent, List<String> names, getLogTag callback) {
        super(context);
        this.agent = agent;
        this.names = names;
        this.sent = false;
        this.callback = callback;
    }

    @Override
    public final boolean send() {
        return false;
    }

    @Override
    public final List<String> canSendEvent() {
        return names;
    }

    /**
     * Builds the esn query parameter.
     *
     * @return "&esn=..." or null when no esn is known
     */
    @Override
    public final String ExtLogger() {
        // Without a known esn, null is returned and no esn parameter is added. An esn is passed
        // through ErrorUtils.encodeUrl before being appended as "&esn=" plus the result.
        if (agent.NoConnectionError() != null) {
            // NoConnectionError() is called again here after the null check, and ParseError() on
            // its result supplies the esn.
            String esn = agent.NoConnectionError().ParseError();
            if (esn != null) {
                String esnTemp = com.netflix.mediaclient.b.ErrorUtils.encodeUrl(esn);
                return new StringBuilder("&").append("esn").append("=").append(esnTemp).toString();
            }
        }
        return null;
    }

    @Override
    public final String AuthFailureError(String s) {
        // The eventAdded parameters go right after the method pair, so the multimap pairs and the
        // esn come after them.
        String parameters = eventAdded();
        StringBuilder urlBuilder = new StringBuilder(s);
        urlBuilder.append(TimeoutError.NetworkError("method", "get", "?"));
        urlBuilder.append(parameters);
        @SuppressWarnings("unchecked")
        ListMultimap<String, String> headerList = (ListMultimap<String, String>) values.values();
        for (String key : headerList.keySet()) {
            for (String value : headerList.values(key)) {
                urlBuilder.append(TimeoutError.NetworkError(key, URLEncoder.encode(value), "&"));
            }
        }
        String binId = ExtLogger();
        // ExtLogger can return null. The esn part is appended only when EventSender.isNotBlank
        // accepts it.
        if (EventSender.isNotBlank(binId)) {
            urlBuilder.append(binId);
        }
        // AuthFailureError gets the builder only after every parameter has been appended, just
        // before toString.
        AuthFailureError(urlBuilder);
        return urlBuilder.toString();
    }

    @Override
    public final Object ServerError() {
        return com.netflix.mediaclient.net.JSONException.CONFIG;
    }

    @Override
    public final void JSONException(Status status) {
        // Logs the error the same way CallbackConfigRequest.valueOf does: the enum name and the
        // numeric code as a string.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.config,
                new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()),
                null, null)));
        if (callback != null) {
            callback.JSONException(null, status);
        }
    }

    @Override
    public final void JSONException(Object requestObj) {
        // The object comes from NoConnectionError(String) below, so it is the ServerError built by
        // ConfigParser.parse.
        ServerError response = (ServerError) requestObj;
        if (callback != null) {
            callback.JSONException(response, com.netflix.mediaclient.android.app.StatusCodes.OK);
        }
    }

    @Override
    public final Object NoConnectionError(String s) throws com.netflix.android.volley.VolleyError {
        // ConfigParser.parse throws ParsingException when the parsed JSON is judged empty. A
        // response without an ngpConfig key still gives a ServerError, whose NetworkError field
        // stays at its default.
        return ConfigParser.parse(s);
    }
}
