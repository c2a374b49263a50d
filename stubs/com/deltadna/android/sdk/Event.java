/* Stand-in for a deltaDNA event (the SDK is not served): its name and parameters. */
package com.deltadna.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event<E extends Event<E>> {
    public final String name;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public Event(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public E putParam(String key, Object value) {
        params.put(key, value);
        return (E) this;
    }
}
