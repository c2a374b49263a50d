/*
 * Reads the device-ID blob from NGP store providers, turning the stored JSON into an
 * NgpDeviceIdStoreBlob with the client's Gson.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreReader;

final class DeviceIdStoreReader
        extends StoreReader {

    public DeviceIdStoreReader(final AbstractNgpStore host,
            final NgpStoreApi.valueOf callback) {
        super(host, callback);
    }

    @Override
    public final Object deserialize(final String serializedData) {
        return clientContext.getGson().fromJson(
                serializedData, NgpStoreApi.NgpDeviceIdStoreBlob.class);
    }

    /**
     * This is the same key DeviceIdStoreWriter writes under, so the reader finds what the writer
     * stored.
     */
    @Override
    public final String key() {
        return "ngpdeviceidstore";
    }
}
