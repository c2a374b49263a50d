package com.netflix.mediaclient.service.configuration.c;

/**
 * DRM security levels a DRM handler is kept for.
 */
public enum NoConnectionError {
    WIDEVINE_L3;

    /**
     * The level of the given name, or null when there is none.
     */
    public static NoConnectionError NetworkError(String name) {
        for (NoConnectionError level : values()) {
            if (level.name().equals(name)) {
                return level;
            }
        }
        return null;
    }
}
