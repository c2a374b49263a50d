package com.netflix.mediaclient.d;

/**
 * Declaration of secure storage interface
 */
public interface SecureStorage {
    /**
     * Store a tuple key-value in a secure manner
     *
     * @param key   key of the tupple
     * @param value value of the tupple
     */
    void put(String key, String value);

    /**
     * Retrieve a value for the given key
     *
     * @param key value under which the value was previously stored
     * @return the value, or null if not found
     */
    String get(String key);
}
