package com.netflix.mediaclient.service.msl.a;

import android.content.Context;

import com.netflix.android.volley.Request;
import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.msl.client.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the GraphQL requests sent through MSL. A subclass gives the document (canSendEvent) or the
 * whole body (send), parses the answer's body (AuthFailureError) and takes the result (JSONException)
 * or the failure status (valueOf). The body travels as the payload of an edge envelope.
 */
public abstract class NetworkError extends Request<Object> implements JSONException {
    private MSLUserCredentialRegistry credentials;
    private com.netflix.msl.client.valueOf mslClient;

    public NetworkError() {
        super(Request.Method.POST, "");
    }

    /** The body: the document as a GraphQL request. */
    public String send() {
        try {
            return new JSONObject().put("query", canSendEvent()).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GraphQL document. */
    public abstract String canSendEvent();

    /** Name of the request. */
    public abstract String eventAdded();

    /** Type of the request (a net.JSONException), or null. */
    public Object ServerError() {
        return null;
    }

    /** Parses the answer's body. */
    public abstract Object AuthFailureError(String response) throws VolleyError;

    /** Takes the parsed answer. */
    public abstract void JSONException(Object response);

    /** Takes the failure status. */
    public abstract void valueOf(Status status);

    /** True when the request is sent without the current user's credentials. */
    public boolean addContext() {
        return false;
    }

    /** Adds the request's own headers. */
    public void valueOf(Map<String, String> headers) {
    }

    /** The parsed answer of a response. */
    public Object NetworkError(HttpResponse response) throws VolleyError {
        return AuthFailureError(response.body());
    }

    /** Cancels the request. */
    public void ParseError() {
        cancel();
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
    }

    @Override
    public final com.netflix.msl.client.valueOf getMslClient() {
        return mslClient;
    }

    @Override
    public final String toEnvelope(String apiPath) throws Exception {
        Map<String, String> headers = new HashMap<>();
        valueOf(headers);
        return com.netflix.msl.client.h.valueOf.AuthFailureError(apiPath, "POST", headers, null, send());
    }

    @Override
    protected com.android.volley.Response<Object> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            Object parsed = NetworkError(new HttpResponse(null, response.headers, response.statusCode, response.data));
            return com.android.volley.Response.success(parsed, null);
        } catch (VolleyError e) {
            return com.android.volley.Response.error(e);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        JSONException(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        valueOf(com.netflix.mediaclient.b.ErrorUtils.toRequest(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error),
                StatusCode.MSL_GENERIC_NETWORK_ERROR));
    }
}
