package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

final class DeviceIdStoreReader
        extends com.netflix.nfgsdk.internal.storage.values {

    public DeviceIdStoreReader(final AbstractNgpStore host,
            final NgpStoreApi.valueOf callback) {
        super(host, callback);
    }

    @Override
    public final Object NetworkError(final String serializedData) {
        return clientContext.JSONException().fromJson(
                serializedData, NgpStoreApi.NgpDeviceIdStoreBlob.class);
    }

    @Override
    public final String valueOf() {
        return "ngpdeviceidstore";
    }
}
