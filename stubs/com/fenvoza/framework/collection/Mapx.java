/* Stand-in for the CMS host (not the product): an ordered map with typed getters. */
package com.fenvoza.framework.collection;

import java.util.LinkedHashMap;

public class Mapx<K, V> extends LinkedHashMap<K, V> {

	public String getString(K key) {
		V v = get(key);
		return v == null ? null : v.toString();
	}

	public long getLong(K key) {
		String s = getString(key);
		return s == null || s.trim().isEmpty() ? 0 : Long.parseLong(s.trim());
	}

	public int getInt(K key) {
		return (int) getLong(key);
	}
}
