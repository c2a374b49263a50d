package com.netflix.mediaclient.d;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;

/**
 * Base for secure store implementation
 */
abstract class SecureStoreBase implements SecureStorage {
    protected Context context;
    protected com.netflix.mediaclient.service.configuration.esn.AuthFailureError esn;

    /**
     * Rejects a null context or ESN provider with IllegalArgumentException before anything is
     * assigned.
     */
    SecureStoreBase(Context c, com.netflix.mediaclient.service.configuration.esn.AuthFailureError esn) throws JSONException {
        if (c == null) {
            throw new IllegalArgumentException("Context is null!");
        }

        if (esn == null) {
            throw new IllegalArgumentException("ESNProvier is null!");
        }

        // Both fields must be set before init(), which the subclass uses to build its cipher and
        // load saved data.
        this.esn = esn;
        this.context = c;

        // init() runs before the subclass constructor body and field initializers, so any subclass
        // initializer would overwrite what init() sets.
        init();
    }

    /**
     * Save internally known payload to persistent storage
     *
     * @throws JSONException            in case that the underlying marshaling fails
     * @throws IOException              in case of saving the payload to storage sorage fails
     * @throws GeneralSecurityException in case of any security error
     */
    protected abstract void save() throws JSONException, IOException, GeneralSecurityException;

    /**
     * Load payload from persistent storage
     *
     * @param context context used to access the persistent storage
     * @return payload if successfully loaded, null otherwise
     */
    protected abstract String load(Context context);

    /**
     * Initialize the instance
     *
     * @throws JSONException in case that the underlying marshaling fails
     */
    protected abstract void init() throws JSONException;
}
