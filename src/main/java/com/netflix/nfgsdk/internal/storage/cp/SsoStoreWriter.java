/*
 * Sends an NgpSsoStoreBlob to every NGP store provider as JSON made by the client's Gson, under
 * the key shared with SsoStoreReader.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreWriter;

final class SsoStoreWriter extends StoreWriter<NgpStoreApi.NgpSsoStoreBlob> {
    public SsoStoreWriter(final AbstractNgpStore host, NgpStoreApi.NgpSsoStoreBlob value) {
        super(host, value);
    }

    @Override
    public final String serialize(NgpStoreApi.NgpSsoStoreBlob value) {
        return clientContext.getGson().toJson(value);
    }

    /**
     * If this key changes, SsoStoreReader must change to match or it will stop finding the data.
     */
    @Override
    public final String key() {
        return "ngpssostore";
    }
}
