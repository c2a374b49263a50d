/*
 * Writes one value to every discovered NGP store provider. A subclass supplies the key and the
 * serialization, and write hands all the work to the host's executor.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.ContentValues;
import android.net.Uri;

public abstract class StoreWriter<T> extends StoreBase {

    private T value;

    public StoreWriter(final AbstractNgpStore host, T value) {
        super(host);
        this.value = value;
    }

    protected abstract String serialize(T value);
    protected abstract String key();

    public final void write() {
        // serialize work on this executor
        executor.execute(() -> {
            // Key, serialization and discovery run once on a pool thread rather than the caller's.
            // After that, each URI gets its own task, so one slow provider does not hold up the
            // others.
            String key = key();
            String jsonData = serialize(value);
            for (Uri uri : providerUris()) {
                executor.execute(() -> {
                    ContentValues cv = new ContentValues();
                    cv.put(key, jsonData);
                    try {
                        // Any exception from an update is caught and dropped, so write never
                        // reports success or failure.
                        context().getContentResolver().update(uri, cv, null, null);
                    } catch (Exception e) {
                    }
                });
            }
        });
    }
}
