package com.netflix.mediaclient.service.configuration.b;

import android.content.Context;

import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.c.ServerError;
import com.netflix.mediaclient.service.configuration.c.getLogTag;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

import java.util.List;

/**
 * Decides whether to send the config request over the MSL stack or over the Volley stack.
 */
public final class ConfigRequestFactory {
    private Context context;
    private ConfigurationAgent agent;

    /**
     * Initialize with dependencies.
     */
    public ConfigRequestFactory(Context context, ConfigurationAgent agent) {
        this.context = context;
        this.agent = agent;
    }

    /**
     * Creates the config request.
     *
     * @param userCredentialRegistry MSL credential registry; when null, the Volley stack is used.
     */
    public final com.netflix.mediaclient.c.NetworkError create(MSLUserCredentialRegistry userCredentialRegistry, List<String> names,
                               getLogTag callback) {
        // A non-null registry selects the MSL path, and that request receives the registry. Null
        // selects the Volley path, which uses the configuration agent instead.
        if (userCredentialRegistry != null) {
            com.netflix.mediaclient.service.msl.a.JSONException<ServerError> request = new CallbackConfigRequest(context, names, callback);
            if (userCredentialRegistry != null) {
                request.valueOf(userCredentialRegistry);
            }
            return request;
        } else {
            return new ConfigRequest(context, agent, names, callback);
        }
    }
}
