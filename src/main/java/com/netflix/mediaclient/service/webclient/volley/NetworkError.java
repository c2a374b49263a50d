package com.netflix.mediaclient.service.webclient.volley;

import android.content.Context;

import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A web request for named JSON leaves of the endpoint: the subclass names the leaves, builds the
 * URL from the endpoint's, parses the body and takes the result or the failure status.
 */
public abstract class NetworkError<T> extends AuthFailureError<T> {
    protected com.netflix.mediaclient.service.webclient.JSONException values;
    protected final Context AuthFailureError_5;
    private String url;

    protected NetworkError(Context context) {
        super(Method.GET);
        this.AuthFailureError_5 = context;
    }

    /** True to POST the request rather than GET it. */
    public abstract boolean send();

    /** Names of the JSON leaves asked for. */
    public abstract List<String> canSendEvent();

    /** An extra query parameter, or null. */
    public abstract String ExtLogger();

    /** The full URL of the request, built from the endpoint's URL. */
    public abstract String AuthFailureError(String url);

    /** Parses the answer's body. */
    public abstract Object NoConnectionError(String body) throws VolleyError;

    /** Takes the parsed answer. */
    public abstract void JSONException(Object response);

    /** Takes the failure status. */
    public abstract void JSONException(Status status);

    /** Sets the endpoint's URL the request is built from. */
    protected final void ParseError(String url) {
        this.url = url;
    }

    /** The leaf names as query parameters. */
    protected final String eventAdded() {
        StringBuilder parameters = new StringBuilder();
        try {
            for (String name : canSendEvent()) {
                parameters.append("&path=").append(URLEncoder.encode(name, StandardCharsets.UTF_8.name()));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return parameters.toString();
    }

    /** Called with the finished URL; the web requests add nothing to it. */
    protected void AuthFailureError(StringBuilder url) {
    }

    @Override
    public int getMethod() {
        return send() ? Method.POST : Method.GET;
    }

    @Override
    public String getUrl() {
        return AuthFailureError(this.url);
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            @SuppressWarnings("unchecked")
            T parsed = (T) NoConnectionError(new String(response.data, StandardCharsets.UTF_8));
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
        JSONException(com.netflix.mediaclient.b.ErrorUtils.toRequest(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error),
                StatusCode.NETWORK_ERROR));
    }
}
