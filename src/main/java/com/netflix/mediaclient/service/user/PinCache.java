/*
 * Keeps a profile-id-to-pin map in memory. It is loaded at construction from a JSON string kept
 * under "pin_cache", and the whole map is written back on each put. Static helpers also post
 * login, logout and profile-change notifications to every listener through a given Handler.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.EventSender;
import com.netflix.mediaclient.util.logDx;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PinCache {
    /**
     * Keys are profile ids and values are the pins stored by put.
     */
    private Map<String, String> cache;
    private Context context;

    PinCache() {}

    PinCache(Context context) {
        this.cache = new HashMap<>();
        this.context = context;
        // cache and context must be set before this call, since loadCache uses both.
        loadCache();
    }

    // Restores the persisted JSON map of pins; unreadable data is ignored.
    private void loadCache() {
        String cache = logDx.values(this.context, "pin_cache", null);

        // Blank or absent stored data leaves the map empty.
        if (EventSender.isBlank(cache)) {
            return;
        }

        // Any exception is swallowed and the entries already read are kept. For example, stored
        // {"a":"1","b":"2"} gives a→1 and b→2.
        try {
            JSONObject object = new JSONObject(cache);
            JSONArray names = object.names();
            if (names != null && names.length() > 0) {
                for (int i = 0; i < names.length(); i++) {
                    String next = names.getString(i);
                    this.cache.put(next, object.getString(next));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    static void postLogout(Handler handler, Set<UserStatusListener> userStatusListeners, UserAgent.LogoutReason logoutReason) {
        // The listener set is read when the runnable runs on the handler's thread, not when it is
        // posted.
        handler.post(() -> {
            for (UserStatusListener listener : userStatusListeners) {
                listener.onLogout(logoutReason);
            }
        });
    }

    static void postLogin(Handler handler, Set<UserStatusListener> userStatusListeners) {
        handler.post(() -> {
            for (UserStatusListener listener : userStatusListeners) {
                listener.onLogin();
            }
        });
    }

    static void postProfileChange(Handler handler, Set<UserStatusListener> userStatusListeners, Status status) {
        handler.post(() -> {
            for (UserStatusListener listener : userStatusListeners) {
                // Each listener gets true unless the status is an error.
                listener.onProfileChange(!status.isError());
            }
        });
    }

    // Stores the pin and writes the whole cache back as JSON.
    final void put(String profileId, String pin) {
        this.cache.put(profileId, pin);

        JSONObject jsonObject = new JSONObject();
        // The JSON snapshot is built while holding the map's monitor.
        synchronized (this.cache) {
            try {
                for (String key : this.cache.keySet()) {
                    jsonObject.put(key, this.cache.get(key));
                }
            } catch (JSONException ignored) {
            }
        }
        // The full map is saved under the same "pin_cache" key that loadCache reads back.
        logDx.AuthFailureError(this.context, "pin_cache", jsonObject.toString());
    }

    /**
     * Returns null for a key with no stored pin.
     */
    final String get(String key) {
        return this.cache.get(key);
    }
}
