package com.netflix.mediaclient.service.msl.a;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.msl.client.HttpResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Base of the requests for named JSON leaves of an API path (the master config) sent through MSL as
 * a GET envelope: the path, the leaf names and the parameters travel in its query.
 */
public abstract class valueOf<T> extends Request<T> implements JSONException<T> {
    /** The configuration agent, once attached. */
    protected ConfigurationAgent AuthFailureError_4;
    /** The context, once attached. */
    protected Context valueOf_4;

    private MSLUserCredentialRegistry credentials;
    private com.netflix.msl.client.valueOf mslClient;
    private String url;

    public valueOf() {
        super(Request.Method.GET, "");
    }

    /** Sets the request up once the configuration agent is attached. */
    public abstract void ExtLogger();

    /** Type of the request (a net.JSONException). */
    public abstract Object ServerError();

    /** The API path. */
    public abstract String reinitForVppa();

    /** Names of the JSON leaves asked for. */
    public abstract List<String> canSendEvent();

    /** Parses the answer's body. */
    public abstract Object AuthFailureError(String response) throws VolleyError;

    /** Takes the parsed answer. */
    public abstract void JSONException(Object response);

    /** Takes the failure status. */
    public abstract void valueOf(Status status);

    /** Sees the headers the request is sent with. */
    public void values(Map<String, String> headers) {
    }

    /** Sets the request's URL. */
    protected final void Request$ResourceLocationType(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public final void valueOf(MSLUserCredentialRegistry registry) {
        this.credentials = registry;
    }

    @Override
    public final MSLUserCredentialRegistry getCredentials() {
        return credentials;
    }

    @Override
    public final void attach(com.netflix.msl.client.valueOf mslClient, ConfigurationAgent config, Context context) {
        this.mslClient = mslClient;
        this.AuthFailureError_4 = config;
        this.valueOf_4 = context;
        ExtLogger();
    }

    @Override
    public final com.netflix.msl.client.valueOf getMslClient() {
        return mslClient;
    }

    /** GET of the API path; the query holds method=get, each leaf name as path and the parameters. */
    @Override
    public final String toEnvelope(String apiPath) throws Exception {
        StringBuilder query = new StringBuilder("method=get");
        for (String name : canSendEvent()) {
            query.append("&path=").append(URLEncoder.encode(name, StandardCharsets.UTF_8.name()));
        }
        Map<String, String> params = getLogTag();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append('&').append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8.name()));
            }
        }
        return com.netflix.msl.client.h.valueOf.AuthFailureError(reinitForVppa(), "GET", VolleyError(), query.toString(), null);
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            @SuppressWarnings("unchecked")
            T parsed = (T) AuthFailureError(new HttpResponse(null, response.headers, response.statusCode, response.data).body());
            return com.android.volley.Response.success(parsed, null);
        } catch (VolleyError e) {
            return com.android.volley.Response.error(e);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        JSONException(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        valueOf(com.netflix.mediaclient.b.ErrorUtils.toRequest(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error),
                StatusCode.MSL_GENERIC_NETWORK_ERROR));
    }
}
