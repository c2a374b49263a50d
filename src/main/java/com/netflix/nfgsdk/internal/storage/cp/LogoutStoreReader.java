package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

final class LogoutStoreReader extends com.netflix.nfgsdk.internal.storage.values {
    public LogoutStoreReader(final AbstractNgpStore host,
            final NgpStoreApi.valueOf callback) {
        super(host, callback);
    }

    @Override
    public final Object NetworkError(final String serializedData) {
        return clientContext.JSONException().fromJson(serializedData,
                NgpStoreApi.LogoutStoreBlob.class);
    }

    @Override
    public final String valueOf() {
        return "logoutstore";
    }
}
