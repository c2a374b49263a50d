/*
 * Checks the shared logout store through the platform's store API. A read delivers nothing while
 * no provider is discoverable; once another app's provider answers the discovery action, a written
 * blob reads back. Each test ends with Games.stop.
 */
package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;

import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.OtherAppStoreProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** The store shared with the maker's other apps: none on the device, then another app's provider. */
@RunWith(RobolectricTestRunner.class)
public class SharedStoreTest {
    @After
    public void stop() {
        Games.stop();
    }

    /**
     * Turns the callback read into a blocking call. The delivered blob goes into the reference, or
     * the string "none" when the blob is null, so the wait can tell an empty answer from no answer
     * yet.
     */
    private static NgpStoreApi.LogoutStoreBlob read(NgpStoreApi store) {
        AtomicReference<Object> read = new AtomicReference<>();
        store.readLogoutStore(new NgpStoreApi.valueOf<NgpStoreApi.LogoutStoreBlob>() {
            public boolean isResponseValid(NgpStoreApi.LogoutStoreBlob blob) {
                return blob != null;
            }

            public void onNgpStoreReadDone(NgpStoreApi.LogoutStoreBlob blob) {
                read.set(blob == null ? "none" : blob);
            }
        });
        Games.waitFor(() -> read.get() != null);
        // The "none" marker fails the instanceof check, so an empty answer returns null.
        return read.get() instanceof NgpStoreApi.LogoutStoreBlob ? (NgpStoreApi.LogoutStoreBlob) read.get() : null;
    }

    @Test
    public void readsNothingWithoutProvidersAndWritesAndReadsAnotherAppsStore() throws Exception {
        Backend.start();
        new NetflixSdkComponentsImpl(RuntimeEnvironment.getApplication());
        NgpStoreApi store = NetflixPlatformProvider.getNetflixPlatform().getServiceProvider().getStoreApi();
        // With no provider registered, the first read must deliver null.
        assertNull(read(store));

        // Registering the provider with an intent filter for the discovery action lets a package
        // query find it, and setupContentProvider attaches a live instance to its authority.
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = "com.other.game";
        provider.name = OtherAppStoreProvider.class.getName();
        provider.authority = "com.other.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name), new IntentFilter("com.netflix.android.action.ngpdiscover"));
        Robolectric.setupContentProvider(OtherAppStoreProvider.class, provider.authority);

        NgpStoreApi.LogoutStoreBlob blob = new NgpStoreApi.LogoutStoreBlob();
        blob.sharedSignOutTime = 1234L;
        blob.writer = "com.other.game";
        store.writeLogoutStore(blob);
        // The write completes later, so reads repeat until one returns a blob before the fields
        // are compared.
        Games.waitFor(() -> read(store) != null);
        assertEquals(1234L, read(store).sharedSignOutTime);
        assertEquals("com.other.game", read(store).writer);
    }
}
