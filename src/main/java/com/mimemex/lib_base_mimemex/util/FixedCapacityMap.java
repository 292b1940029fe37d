/*
 * Keeps a small, process-wide map of string keys to long values that holds at most five entries
 * and drops the oldest entry when a sixth is added. Entries stay in insertion order, and put
 * removes an existing key first so that re-adding it moves it to the end. getLast therefore
 * returns the key written most recently. All state is a single static synchronized map shared by
 * every caller.
 */
package com.mimemex.lib_base_mimemex.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 固定大小的LRU算法的Hash栈，集合的容量是固定的
 */
public class FixedCapacityMap {
    /**
     * 集合
     */
    protected static Map<String, Long> fixedCapacityCache = Collections.synchronizedMap(new LRUHashMap<String, Long>(5));

    /**
     * 从集合中获取到末尾的数据
     * @return 末尾数据的关键词，集合为空时返回空字符串
     */
    public static String getLast() {
        // An empty map returns "" without taking the lock; the loop below still guards against a
        // null entry in case the map empties in between.
        if (fixedCapacityCache.isEmpty()) {
            return "";
        }
        // Iterating a Collections.synchronizedMap requires holding the map's own lock, otherwise a
        // concurrent put could break the iteration.
        synchronized (fixedCapacityCache) {
            Iterator<Map.Entry<String, Long>> iterator = fixedCapacityCache.entrySet().iterator();
            Map.Entry<String, Long> entry = null;
            // The map keeps insertion order, so the entry left after the loop is the newest one.
            while (iterator.hasNext()) {
                entry = iterator.next();
            }
            return entry != null ? entry.getKey() : "";
        }
    }

    /**
     * 获取整个集合
     * @return 集合
     */
    public static Map<String, Long> getMap() {
        return fixedCapacityCache;
    }

    /**
     * 根据关键词获取集合中对应的值
     * @param key 关键词
     * @return 对应的值
     */
    public static synchronized Long get(String key) {
        return fixedCapacityCache.get(key);
    }

    /**
     * 将关键词和值放到集合中去
     * @param key 关键词
     * @param value 值
     */
    public static synchronized void put(String key, Long value) {
        //如果集合中已经存在，就将已经存在的数据移除
        if (fixedCapacityCache.get(key) != null) {
            // A plain re-put in an insertion-ordered LinkedHashMap keeps the old position, so
            // removing first is what moves the key to the newest end.
            fixedCapacityCache.remove(key);
        }
        //将数据加入集合
        fixedCapacityCache.put(key, value);
    }

    /**
     * 获取当前集合的大小
     * @return 集合大小
     */
    public static int size() {
        return fixedCapacityCache.size();
    }

    /**
     * 内部构建的LRU Hash 栈
     * @param <K> Key
     * @param <V> Value
     */
    static class LRUHashMap<K, V> extends LinkedHashMap<K, V> {
        private static final int MAX_ENTRIES = 5;

        /**
         * initialCapacity only sizes the hash table; the entry limit comes from MAX_ENTRIES.
         */
        public LRUHashMap(int initialCapacity) {
            super(initialCapacity);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Called after each insertion; once size reaches 6 the eldest entry is removed, e.g.
            // keys a..f inserted in order leave b..f.
            return size() > MAX_ENTRIES;
        }
    }

}
