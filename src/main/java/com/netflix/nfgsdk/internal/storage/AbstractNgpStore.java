/*
 * Finds content providers on the device that answer the NGP store discovery intent, and turns each
 * allowed package into a store URI. It also owns the thread pool that readers and writers built on
 * StoreBase use for provider work. Subclasses call providerUris to get the target list, and
 * StoreBase helpers share this instance's executor and client context.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.netflix.mediaclient.service.ServiceProvider;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AbstractNgpStore implements NgpStoreApi {
    /**
     * Core threads follow the CPU count, clamped to the range 2 to 32: 1 CPU gives 2, 8 CPUs give
     * 8, 64 CPUs give 32.
     */
    private static final int CORE_POOL_SIZE = Math.max(
            Math.min(Runtime.getRuntime().availableProcessors(), 32), 2);
    /**
     * Four times the core size, capped at 32: a core of 2 gives 8, and a core of 8 or more gives
     * 32.
     */
    private static final int MAX_POOL_SIZE = Math.min(CORE_POOL_SIZE << 2, 32);

    private final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<Runnable>();

    protected final PlatformClientContext clientContext;
    private final ServiceProvider serviceManager;

    /**
     * Each store instance has its own pool. Threads above the core size end after 60 idle seconds,
     * and tasks wait in the unbounded work queue.
     */
    protected final ExecutorService executor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60,
                    TimeUnit.SECONDS, workQueue);

    public AbstractNgpStore(final PlatformClientContext clientContext, final ServiceProvider serviceManager) {
        this.clientContext = clientContext;
        this.serviceManager = serviceManager;
    }

    /**
     * Store URIs of the installed packages whose content providers answer the
     * discovery intent, leaving out packages excluded by the configuration.
     */
    protected final List<Uri> providerUris() {
        final ConfigurationAgent agent = serviceManager.getAgent(ConfigurationAgent.class);
        final Context context = clientContext.getContext();
        final List<String> packageNames = new ArrayList<String>();
        {
            // Providers are matched by the discovery action alone, with no query flags.
            final Intent i = new Intent();
            i.setAction("com.netflix.android.action.ngpdiscover");
            final PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> resInfos =
                    pm.queryIntentContentProviders(i, 0);
            // Entries whose info or package name is null are skipped. A package exposing several
            // matching providers is added once per provider.
            for (ResolveInfo info : resInfos) {
                if (info == null
                        || info.providerInfo == null
                        || info.providerInfo.packageName == null) {
                    continue;
                }
                final String pkgName = info.providerInfo.packageName;
                packageNames.add(info.providerInfo.packageName);
            }
        }

        // Packages in the collection returned by logVDump are dropped, using exact string matching
        // through contains.
        final Collection<String> blacklist = agent.logVDump();
        final List<Uri> retval = new ArrayList<>();
        for (String pkg : packageNames) {
            if (!blacklist.contains(pkg)) {
                final String uriString = "content://"
                        + pkg + "/ngp/ngpstore";
                final Uri uri = Uri.parse(uriString);
                retval.add(uri);
            }
        }
        // Callers get a read-only list. When it is empty, a writer sends nothing.
        return Collections.unmodifiableList(retval);
    }
}
