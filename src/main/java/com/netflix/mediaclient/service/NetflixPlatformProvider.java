package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * Single instance that holds the most recently created platform.
 */
public enum NetflixPlatformProvider {
    INSTANCE;
    
    private Request platform;

    public final synchronized NetflixPlatform createNetflixPlatform(PlatformClientContext platformClientContext) {
        // Each call replaces the stored platform.
        this.platform = NetflixPlatformFactory.create(platformClientContext);
        return this.platform;
    }

    /**
     * Returns null until createNetflixPlatform has run.
     */
    public final NetflixPlatform getNetflixPlatform() {
        return this.platform;
    }

    public final synchronized <T extends Agent> void registerAgentReadyListener(Class<T> serviceClass, AgentReadyListener<T> readyListener) {
        if (this.platform != null) {
            this.platform.valueOf(serviceClass, readyListener);
        } else {
            // With no platform the listener fails at once on the caller's thread, not through a
            // handler.
            readyListener.onFailed();
        }
    }
}
