package com.netflix.mediaclient.d;

import com.netflix.mediaclient.util.logI;

/**
 * Secure store related constants
 */
public final class SecureStoreConstants {
    private static String prefix;

    static {
        // Runs once, on first use of this class, before the prefix is assigned.
        logI.NetworkError();
        prefix = "NFANDROID1-";
    }

    /**
     * Provide a distinct prefix
     *
     * @return a prefix for secure storage
     */
    public static String prefix() {
        return prefix;
    }

    public static String underscore() {
        return "_";
    }

    public static String key() {
        return "SECRET_KEY_PLACEHOLDER";
    }

    public static String dash() {
        return "-";
    }

}
