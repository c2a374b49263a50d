/*
 * Sends a LogoutStoreBlob to every NGP store provider as JSON made by the client's Gson, under the
 * key shared with LogoutStoreReader.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreWriter;

final class LogoutStoreWriter extends StoreWriter<NgpStoreApi.LogoutStoreBlob> {
    public LogoutStoreWriter(final AbstractNgpStore host, NgpStoreApi.LogoutStoreBlob value) {
        super(host, value);
    }

    @Override
    public final String serialize(NgpStoreApi.LogoutStoreBlob value) {
        return clientContext.getGson().toJson(value);
    }

    /**
     * If this key changes, LogoutStoreReader must change to match or it will stop finding the
     * data.
     */
    @Override
    public final String key() {
        return "logoutstore";
    }
}
