/*
 * Keeps a list of values per key in a LinkedHashMap, so keys iterate in first-insertion order and
 * each key's values stay in the order they were added. put appends, get and remove report the last
 * value appended, and size, isEmpty and keySet count keys, not values. values() and entrySet()
 * flatten all the lists into new collections, and entrySet wraps each key/value pair in a
 * SimpleEntry.
 */
package com.netflix.mediaclient.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ListMultimap<K, V> implements Multimap<K, V> {
    /**
     * Every list stored here is created as an ArrayList by put or putAll, which lets get and
     * remove cast it and read its last index.
     */
    private LinkedHashMap<K, Collection<V>> map;

    /**
     * Pair whose equality and hash use both key and value, so equal pairs collapse into one
     * element of the set built by entrySet.
     */
    static class SimpleEntry<K, V> implements Map.Entry<K, V> {
        private K key;
        private V value;

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final V setValue(V value) {
            V old = this.value;
            this.value = value;
            return old;
        }

        public SimpleEntry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        public final boolean equals(Object obj) {
            boolean z = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SimpleEntry simpleEntry = (SimpleEntry) obj;
            K k = this.key;
            if (k != null ? !k.equals(simpleEntry.key) : simpleEntry.key != null) {
                return false;
            }
            V v = this.value;
            Object v2 = simpleEntry.value;
            if (v != null) {
                z = v.equals(v2);
            } else if (v2 != null) {
                z = false;
            }
            return z;
        }

        public final int hashCode() {
            K k = this.key;
            int i = 0;
            // Key hash 2 and value hash 3 give 2 * 31 + 3 = 65; a null key or value counts as 0.
            int hashCode = (k != null ? k.hashCode() : 0) * 31;
            V v = this.value;
            if (v != null) {
                i = v.hashCode();
            }
            return hashCode + i;
        }
    }

    public ListMultimap() {
        this.map = new LinkedHashMap<>();
    }

    public ListMultimap(int i) {
        this.map = new LinkedHashMap<>(i);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        for (K k : this.map.keySet()) {
            Collection<V> collection = this.map.get(k);
            if (collection != null && collection.contains(obj)) {
                return true;
            }
        }
        return false;
    }

    /** Returns the most recently added value for the key. */
    @Override
    public final V get(Object obj) {
        Collection<V> values = this.map.get(obj);
        // An empty list is treated like a missing key; for values [1, 2] the result is 2.
        if (values == null || values.size() <= 0) {
            return null;
        }
        ArrayList<V> arrayList = (ArrayList<V>) values;
        return arrayList.get(arrayList.size() - 1);
    }

    /**
     * Creates the key's list on first use and appends to it, keeping duplicates: put(a,1) then
     * put(a,2) leaves [1, 2] while size() stays 1. The return is the value just added, not a
     * replaced one.
     */
    @Override
    public final V put(K k, V v) {
        Collection<V> collection = this.map.get(k);
        if (collection == null) {
            collection = new ArrayList<>();
            this.map.put(k, collection);
        }
        collection.add(v);
        return v;
    }

    /** Removes all values for the key and returns the most recently added one. */
    @Override
    public final V remove(Object obj) {
        // The whole list leaves the map, so every value for the key is gone even though only the
        // last one is returned.
        Collection<V> remove = this.map.remove(obj);
        if (remove == null || remove.size() <= 0) {
            return null;
        }
        ArrayList<V> arrayList = (ArrayList<V>) remove;
        return arrayList.get(arrayList.size() - 1);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        // A Multimap source is copied list by list through values(k), keeping every value; a plain
        // Map goes through put, appending its single value per key to any existing list.
        if (map instanceof Multimap) {
            Multimap multiMap = (Multimap) map;
            for (K k : map.keySet()) {
                Collection<V> incoming = multiMap.values(k);
                Collection collection = this.map.get(k);
                if (collection != null) {
                    collection.addAll(incoming);
                } else {
                    this.map.put(k, new ArrayList<>(incoming));
                }
            }
            return;
        }
        for (K k2 : map.keySet()) {
            put(k2, map.get(k2));
        }
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Set<K> keySet() {
        return this.map.keySet();
    }

    @Override
    public final Collection<V> values() {
        // A new list is built on each call, so edits to it don't reach the map; a→[1,2] and b→[3]
        // give [1, 2, 3].
        Collection<V> arrayList = new ArrayList<>();
        for (Map.Entry<K, Collection<V>> entry : this.map.entrySet()) {
            for (V v : entry.getValue()) {
                arrayList.add(v);
            }
        }
        return arrayList;
    }

    @Override
    public final Collection<V> values(K k) {
        // Returns the stored list itself, or null for an absent key, so additions through it
        // change this multimap.
        return this.map.get(k);
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // A key holding the same value twice yields one entry here, since SimpleEntry equality
        // compares both key and value.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Map.Entry entry : this.map.entrySet()) {
            for (Object obj : (Collection) entry.getValue()) {
                linkedHashSet.add(new SimpleEntry(entry.getKey(), obj));
            }
        }
        return linkedHashSet;
    }
}
