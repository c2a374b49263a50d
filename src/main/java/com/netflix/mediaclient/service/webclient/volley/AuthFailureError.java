package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.Request;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.webclient.CredentialsWrapper;

import java.util.Map;

/**
 * A plain web request the network agent queues: it carries the signed-in user's cookies, when
 * there are any, and goes to the configured endpoint.
 */
public abstract class AuthFailureError<T> extends Request<T> implements com.netflix.mediaclient.c.NetworkError {
    protected CredentialsWrapper credentials;
    protected ConfigurationAgent configurationAgent;

    protected AuthFailureError(int method) {
        super(method, "");
    }

    /** Type of the request (a net.JSONException). */
    public abstract Object ServerError();

    /** True when the request is sent without the user's credentials. */
    public boolean addContext() {
        return false;
    }

    public void NetworkError(CredentialsWrapper credentials) {
        this.credentials = credentials;
    }

    public void AuthFailureError(ConfigurationAgent configurationAgent) {
        this.configurationAgent = configurationAgent;
    }

    /** Takes the endpoint the request goes to. */
    public abstract void JSONException(com.netflix.mediaclient.service.webclient.JSONException endpoint);

    @Override
    public Map<String, String> VolleyError() throws com.netflix.android.volley.AuthFailureError {
        Map<String, String> headers = super.VolleyError();
        if (this.credentials != null && this.credentials.getValue() != null && this.credentials.getAuthValue() != null) {
            headers.put("Cookie", "NetflixId=" + this.credentials.getValue() + "; SecureNetflixId=" + this.credentials.getAuthValue());
        }
        return headers;
    }
}
