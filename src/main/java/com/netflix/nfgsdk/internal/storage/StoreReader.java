package com.netflix.nfgsdk.internal.storage;

import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one store from the providers, in the order discovery lists them, and hands the first blob
 * the callback accepts (or null) to the callback, on the store's executor.
 */
public abstract class StoreReader extends StoreBase {

    private final NgpStoreApi.valueOf callback;

    public StoreReader(final AbstractNgpStore host, final NgpStoreApi.valueOf callback) {
        super(host);
        this.callback = callback;
    }

    protected abstract Object deserialize(String serializedData);
    protected abstract String key();

    @SuppressWarnings("unchecked")
    public final void read() {
        executor.execute(() -> {
            String key = key();
            Object result = null;
            for (Uri uri : providerUris()) {
                try (Cursor cursor = context().getContentResolver().query(uri, new String[]{key}, null, null, null)) {
                    if (cursor == null || !cursor.moveToFirst()) {
                        continue;
                    }
                    String jsonData = cursor.getString(0);
                    Object blob = jsonData == null ? null : deserialize(jsonData);
                    if (callback.isResponseValid(blob)) {
                        result = blob;
                        break;
                    }
                } catch (Exception e) {
                }
            }
            callback.onNgpStoreReadDone(result);
        });
    }
}
