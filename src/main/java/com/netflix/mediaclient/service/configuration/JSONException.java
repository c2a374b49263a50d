package com.netflix.mediaclient.service.configuration;

/**
 * Type of ConfigurationAgent.EventSender(); no configuration of this kind is fetched, so the agent
 * has none to give.
 */
public final class JSONException {
    private JSONException() {
    }
}
