/*
 * Enum singleton holding the most recently created platform. Each createNetflixPlatform call
 * replaces it, and listener registration is forwarded to it.
 */
package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

public enum NetflixPlatformProvider {
    INSTANCE;
    
    private static NetflixPlatformImpl platform;

    public static synchronized NetflixPlatform createNetflixPlatform(PlatformClientContext platformClientContext) {
        platform = NetflixPlatformFactory.create(platformClientContext);
        return platform;
    }

    public static NetflixPlatform getNetflixPlatform() {
        return platform;
    }

    public static synchronized <T extends Agent> void registerAgentReadyListener(Class<T> serviceClass, AgentReadyListener<T> readyListener) {
        if (platform != null) {
            platform.valueOf(serviceClass, readyListener);
        } else {
            // With no platform yet, onFailed runs synchronously on the caller's thread, so
            // listeners should be registered after createNetflixPlatform.
            readyListener.onFailed();
        }
    }
}
