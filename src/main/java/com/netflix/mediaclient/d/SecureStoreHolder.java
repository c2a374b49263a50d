package com.netflix.mediaclient.d;

import android.content.Context;

import org.json.JSONException;

/**
 * Secure store holder class for global access
 */
public enum SecureStoreHolder {
    INSTANCE;

    private SecureStore ss;


    /**
     * Provide a storage object
     *
     * @return a storage object
     */
    public SecureStorage getStorage() {
        // Null until init has run.
        return ss;
    }


    /**
     * Initialize actual implementation of secure key-value storage
     * using provided ESNProvider and Context
     *
     * @param context context
     * @param esn     ESNProvider
     * @throws JSONException in case that the underlying marshaling fails
     */
    public void init(Context context, com.netflix.mediaclient.service.configuration.esn.AuthFailureError esn)
            throws JSONException {
        // Each call builds a fresh store that reloads persisted data. A JSONException leaves the
        // previous store in place.
        ss = new SecureStore(context, esn);
    }
}
