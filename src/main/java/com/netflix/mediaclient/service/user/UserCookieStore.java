/*
 * Keeps per-user credential triples in memory, keyed by user id, and persists them as one JSON
 * string under the "cookies" key of a secure store that the constructor sets up. load parses that
 * string into the map, getCredentials looks an id up, and clearAll empties the map and overwrites
 * the stored string. Each method locks the map itself around map access, while load and clearAll
 * also lock the instance, so those two never run at the same time.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class UserCookieStore implements com.netflix.mediaclient.servicemgr.UserCookies
{
    /**
     * Keyed by user id; a put for an id already present replaces the older entry, so a duplicate
     * id in the stored array keeps only the last one read.
     */
    private Map<String, com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials> entries;
    
    /**
     * The map starts empty; nothing is loaded until load() is called.
     */
    UserCookieStore(final Context context, final com.netflix.mediaclient.service.configuration.esn.AuthFailureError esnProvider) throws org.json.JSONException {
        this.entries = new HashMap<String, com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials>();
        // The holder is set up here before any read or write, since readStoredValue and clearAll
        // both reach the store through its getStorage.
        com.netflix.mediaclient.d.SecureStoreHolder.INSTANCE.init(context, esnProvider);
    }
    
    /**
     * Any failure from the store is turned into null, so load sees a missing value instead of an
     * exception.
     */
    private static String readStoredValue(final String application) {
        try {
            return com.netflix.mediaclient.d.SecureStoreHolder.INSTANCE.getStorage().get(application);
        }
        catch (final Throwable t) {
            return null;
        }
    }
    
    public final synchronized void load() {
        final String storedCookies = readStoredValue("cookies");
        // Returns early, leaving the map untouched, when the stored string fails the same check
        // that is applied to each field below.
        if (com.netflix.msl.client.h.valueOf.JSONException(storedCookies)) {
            return;
        }
        // An error partway through parsing is swallowed by the catch, so entries put before it
        // stay in the map.
        try {
            final com.netflix.android.org.json.valueOf cookieArray = new com.netflix.android.org.json.valueOf(storedCookies);
            cookieArray.AuthFailureError();
            for (int i = 0; i < cookieArray.AuthFailureError(); ++i) {
                final com.netflix.android.org.json.NetworkError cookieJson = cookieArray.JSONException(i);
                // Null elements are skipped rather than ending the loop.
                if (cookieJson != null) {
                    final String userId = cookieJson.values("userId");
                    final String netflixId = cookieJson.values("netflixID");
                    final String secureNetflixId = cookieJson.values("secureNetflixID");
                    // Only entries with all three values are kept
                    if (!com.netflix.msl.client.h.valueOf.JSONException(userId) && !com.netflix.msl.client.h.valueOf.JSONException(netflixId) && !com.netflix.msl.client.h.valueOf.JSONException(secureNetflixId)) {
                        synchronized (this.entries) {
                            this.entries.put(userId, new com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials(userId, netflixId, secureNetflixId));
                        }
                    }
                }
            }
        }
        catch (final Throwable t) {}
    }
    
    @Override
    public final com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials getCredentials(final String userId) {
        synchronized (this.entries) {
            return this.entries.get(userId);
        }
    }
    
    /**
     * Drops every entry, then writes what is left under "cookies" as a JSON array of objects with
     * the userId, netflixID and secureNetflixID fields that load() reads back.
     */
    public final synchronized void clearAll() {
        this.entries.clear();
        synchronized (this.entries) {
            final com.netflix.android.org.json.valueOf cookieArray = new com.netflix.android.org.json.valueOf();
            final Set<String> keySet = this.entries.keySet();
            for (final String userId : keySet) {
                final com.netflix.android.org.json.NetworkError cookieJson = new com.netflix.android.org.json.NetworkError();
                cookieArray.NetworkError(cookieJson);
                cookieJson.JSONException("userId", userId);
                final com.netflix.nfgsdk.internal.graphql.data.c.AuthorizationCredentials cookie = this.entries.get(userId);
                if (cookie != null) {
                    cookieJson.JSONException("netflixID", cookie.getNetflixId());
                    cookieJson.JSONException("secureNetflixID", cookie.getSecureNetflixId());
                }
            }
            // Since the map was cleared just above, the loop adds nothing and an empty array is
            // stored, so a later load finds no entries.
            final String serialized = cookieArray.toString();
            try {
                // A failed write is ignored; the map is then empty while the store still holds the
                // old array, which the next load would read back.
                com.netflix.mediaclient.d.SecureStoreHolder.INSTANCE.getStorage().put("cookies", serialized);
            }
            catch (final Throwable t) {}
        }
    }
}
