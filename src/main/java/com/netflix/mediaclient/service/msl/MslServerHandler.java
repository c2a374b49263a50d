/*
 * Gives the MSL client server access: fixed path strings, a connectivity check, URLs resolved by
 * the configuration agent, and connections opened through a TransportFactory. MslPlatform builds
 * it with the transport it takes from its network agent. Both fields are set once in the
 * constructor and never reassigned.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.android.volley.Request;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.msl.client.e.ParseError;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * MSL server handler.
 */
final class MslServerHandler implements ParseError {
    /**
     * Create a new MSL server handler.
     * 
     * @param configAgent configuration agent.
     * @param httpClient HTTP client.
     */
    MslServerHandler(final ConfigurationAgent configAgent, final com.netflix.mediaclient.net.TransportFactory httpClient) {
        this.agent = configAgent;
        this.httpClient = httpClient;
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#valueOf()
     */
    @Override
    public String valueOf() {
        // A fixed path is returned on every call and is not read from configuration.
        return "/ichnaea/cl2";
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#AuthFailureError()
     */
    @Override
    public boolean AuthFailureError() {
        // Connectivity is checked on each call against the context reached through the
        // configuration agent, and the result is never cached.
        return com.netflix.mediaclient.util.HkdfParameters.isConnectedOrConnecting(agent.getClientContext().getContext());
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#JSONException(java.lang.String, java.util.Map, java.lang.Object, java.util.List)
     */
    @Override
    public com.netflix.msl.client.c.ConnectionHandle JSONException(final String url, final Map<String, String> headers, final Object data, final List<Object> cookies) throws IOException {
        Request.JSONException priority = Request.JSONException.NORMAL;
        // Only url, headers and data go to the transport. Any IOException from createConnection
        // propagates to the MSL client.
        return httpClient.createConnection(url, headers, data);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#NetworkError()
     */
    @Override
    public String NetworkError() {
        return "/android/7.64/api";
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#valueOf(java.lang.String)
     */
    @Override
    public String valueOf(String url) {
        // The agent is asked for its Request$ResourceLocationType() object on every call instead
        // of keeping a reference.
        return agent.Request$ResourceLocationType().valueOf(url);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#values()
     */
    @Override
    public URL values() {
        // Always resolves the fixed path /msl through the agent's JSONException method.
        return agent.Request$ResourceLocationType().JSONException("/msl");
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.ParseError#values(java.lang.String)
     */
    @Override
    public URL values(String url) {
        // Passes the caller's url to the agent's NetworkError method, which returns the URL.
        return agent.Request$ResourceLocationType().NetworkError(url);
    }
    
    /** Configuration agent. */
    private final ConfigurationAgent agent;

    /** HTTP client. */
    private final com.netflix.mediaclient.net.TransportFactory httpClient;
}
