/*
 * A process-wide singleton that keeps, for each NetworkError key, its own callback map, along with
 * one flat callbacks map shared by all keys. add creates an empty map only if the key has none
 * yet. remove drops a key's map and deletes each of its callbacks from the flat map. Neither
 * method is synchronized.
 */
package com.netflix.mediaclient.c;

import com.netflix.mediaclient.service.user.UserAgentCallback;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    public static CallbackRegistry INSTANCE = new CallbackRegistry();
    private final Map<UserAgentCallback, UserAgentCallback> callbacks = new HashMap();
    private final Map<NetworkError, Map<UserAgentCallback, UserAgentCallback>> entries = new HashMap();

    private CallbackRegistry() {
    }

    public final void remove(NetworkError key) {
        Map<UserAgentCallback, UserAgentCallback> callbackMap = entries.remove(key);
        if (callbackMap != null) {
            for (UserAgentCallback userAgentCallback : callbackMap.keySet()) {
                callbacks.remove(userAgentCallback);
            }
        }
    }

    public final void add(NetworkError key) {
        if (entries.get(key) == null) {
            entries.put(key, new HashMap());
        }
    }
}
