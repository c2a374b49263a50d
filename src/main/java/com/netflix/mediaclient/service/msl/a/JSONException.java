package com.netflix.mediaclient.service.msl.a;

import android.content.Context;

import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * A request sent through MSL: the network agent queues it once the MSL agent has attached its
 * client, and the MSL transport (MslHttpStack) sends it as one edge envelope.
 */
public interface JSONException<T> extends com.netflix.mediaclient.c.NetworkError {
    /** The user credentials the request is sent with (null: none). */
    void valueOf(MSLUserCredentialRegistry registry);

    MSLUserCredentialRegistry getCredentials();

    /** Attaches the MSL client, the configuration agent and the context the request is sent with. */
    void attach(com.netflix.msl.client.valueOf mslClient, ConfigurationAgent config, Context context);

    com.netflix.msl.client.valueOf getMslClient();

    /** The edge envelope of the request; apiPath is the server's API path. */
    String toEnvelope(String apiPath) throws Exception;
}
