/*
 * Gives each reader or writer its host store's client context, executor and provider discovery, so
 * all of them share one thread pool.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.net.Uri;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class StoreBase {
    private final AbstractNgpStore host;
    protected final PlatformClientContext clientContext;
    protected final ExecutorService executor;

    public StoreBase(final AbstractNgpStore host) {
        clientContext = host.clientContext;
        executor = host.executor;

        this.host = host;
    }

    /**
     * Runs discovery again on each call, so each operation sees the providers present at that
     * moment.
     */
    protected final List<Uri> providerUris() {
        return host.providerUris();
    }

    protected final Context context() {
        return clientContext.getContext();
    }
}
