/*
 * Keeps the five most recently put string keys with Long values in one process-wide map and
 * reports the newest key. The LinkedHashMap keeps insertion order, and remove-then-put moves a
 * re-put key to the end. removeEldestEntry drops the oldest entry once a sixth key arrives.
 */
package com.mimemex.viomidevice.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 固定容量的map
 */

public class FixedCapacityMap {
    protected static Map<String, Long> fixedCapacityCache = Collections.synchronizedMap(new LRUHashMap<String, Long>(5));

    /**
     * 获取最后一次插入的key，注意并发
     */
    public static String getLast() {
        if(fixedCapacityCache.isEmpty()) {
            return "";
        }
        // Iterating a synchronizedMap view needs the map's own lock. The walk ends on the last
        // entry, which is the most recently put key.
        synchronized (fixedCapacityCache) {
            Map.Entry<String, Long> lastElement = null;
            Iterator<Map.Entry<String, Long>> it = fixedCapacityCache.entrySet().iterator();
            while (it.hasNext()) {
                lastElement = it.next();
            }
            return lastElement != null ? lastElement.getKey() : "";
        }
    }

    public static Map<String, Long> getMap() {
        return fixedCapacityCache;
    }

    public static synchronized Long get (String key) {
        return fixedCapacityCache.get(key);
    }

    public static synchronized void put(String key, Long value) {
        // Removing first moves an existing key to the newest position, since a plain put on an
        // insertion-ordered map keeps the key's old place.
        Long oldEntry = fixedCapacityCache.get(key);
        if (oldEntry != null) {
            fixedCapacityCache.remove(key);
        }
        fixedCapacityCache.put(key, value);
    }

    public static int size() {
        return fixedCapacityCache.size();
    }

    static class LRUHashMap<K, V> extends LinkedHashMap<K, V> {
        public LRUHashMap(int initialCapacity) {
            super(initialCapacity);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Called after each insert. Returning true at size 6 evicts the oldest entry, which
            // caps the map at 5.
            return size() > 5;
        }
    }
}
