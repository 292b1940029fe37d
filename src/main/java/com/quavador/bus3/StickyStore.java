/*
 * Keeps the latest argument array per sticky topic for replay to new subscribers, and put replaces
 * any earlier value. As a ConcurrentHashMap, it rejects null keys and null arrays.
 */
package com.quavador.bus3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickyStore {

	public Map<String, Object[]> stickyConfig;

	public StickyStore() {
		stickyConfig = new ConcurrentHashMap<String, Object[]>();
	}

	public void put(String key, Object[] objects) {
		stickyConfig.put(key, objects);
	}

	public Object[] get(String key) {
		return stickyConfig.get(key);
	}

	public void remove(String key) {
		stickyConfig.remove(key);
	}

	public boolean contains(String key) {
		return stickyConfig.containsKey(key);
	}

	public void clear() {
		if (stickyConfig != null) {
			stickyConfig.clear();
		}
	}
}
