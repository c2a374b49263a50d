package com.netflix.nfgsdk.internal.storage;

import com.netflix.mediaclient.service.ServiceProvider;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The store that this app shares with the other apps of the maker on the device: each store is
 * one JSON blob under its key in every app's content provider.
 */
public interface NgpStoreApi {

    static NgpStoreApi createNgpStoreApi(PlatformClientContext clientContext, ServiceProvider serviceProvider) {
        return new com.netflix.nfgsdk.internal.storage.cp.NgpStore(clientContext, serviceProvider);
    }

    /**
     * Gets the first blob that isResponseValid accepts, or null when no provider has one.
     */
    interface valueOf<T> {
        boolean isResponseValid(T response);

        void onNgpStoreReadDone(T response);
    }

    void readLogoutStore(valueOf<LogoutStoreBlob> callback);

    void writeLogoutStore(LogoutStoreBlob blob);

    void readSsoStore(valueOf<NgpSsoStoreBlob> callback);

    void writeSsoStore(NgpSsoStoreBlob blob);

    class LogoutStoreBlob {
        public long sharedSignOutTime;
        public long creationTimeInMs;
        public String writer;
    }

    class NgpSsoStoreBlob {
        public String ssoToken;
        public long creationTimeInMs;
        public String writer;
    }

    class NgpDeviceIdStoreBlob {
        public String deviceIdToken;
    }
}
