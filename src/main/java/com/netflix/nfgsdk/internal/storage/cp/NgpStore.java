/*
 * Backs each store call with a new reader or writer built over this store and started at once;
 * reads answer later through the caller's callback rather than by return, and writes return
 * nothing.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.mediaclient.service.ServiceProvider;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.AbstractNgpStore;

public final class NgpStore extends AbstractNgpStore {

    public NgpStore(final PlatformClientContext clientContext, final ServiceProvider serviceProvider) {
        super(clientContext, serviceProvider);
    }

    @Override
    public void readLogoutStore(final valueOf<LogoutStoreBlob> callback) {
        // read() hands its work to the store's executor, so the callback may come after this
        // method returns.
        new LogoutStoreReader(this, callback).read();
    }

    @Override
    public void writeLogoutStore(final LogoutStoreBlob blob) {
        new LogoutStoreWriter(this, blob).write();
    }

    @Override
    public void readSsoStore(final valueOf<NgpSsoStoreBlob> callback) {
        new SsoStoreReader(this, callback).read();
    }

    @Override
    public void writeSsoStore(final NgpSsoStoreBlob blob) {
        new SsoStoreWriter(this, blob).write();
    }
}
