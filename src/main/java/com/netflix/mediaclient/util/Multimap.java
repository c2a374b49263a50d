/*
 * A Map that also offers values(K), a value collection for each key.
 */
package com.netflix.mediaclient.util;

import java.util.Collection;
import java.util.Map;

public interface Multimap<K, V> extends Map<K, V> {
    Collection<V> values(K k);
}
