package com.netflix.mediaclient.service.configuration;

/**
 * Type of ConfigurationAgent.getLogTag(); no configuration of this kind is fetched, so the agent has
 * none to give.
 */
public final class values {
    private values() {
    }
}
