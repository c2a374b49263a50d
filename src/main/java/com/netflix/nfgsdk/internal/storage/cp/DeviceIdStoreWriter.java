/*
 * Sends an NgpDeviceIdStoreBlob to every NGP store provider as JSON made by the client's Gson,
 * under the key shared with DeviceIdStoreReader.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreWriter;

final class DeviceIdStoreWriter extends StoreWriter<NgpStoreApi.NgpDeviceIdStoreBlob> {
    public DeviceIdStoreWriter(final AbstractNgpStore host, NgpStoreApi.NgpDeviceIdStoreBlob value) {
        super(host, value);
    }

    @Override
    public final String serialize(NgpStoreApi.NgpDeviceIdStoreBlob value) {
        return clientContext.getGson().toJson(value);
    }

    /**
     * If this key changes, DeviceIdStoreReader must change to match or it will stop finding the
     * data.
     */
    @Override
    public final String key() {
        return "ngpdeviceidstore";
    }
}
