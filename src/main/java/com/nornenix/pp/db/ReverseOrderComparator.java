/*
 * Orders string keys in descending natural order, so a TreeMap built with it iterates its newest
 * date keys first.
 */
package com.nornenix.pp.db;

import java.util.Comparator;

// 按字符串降序比较
class ReverseOrderComparator implements Comparator {
	final PhotoDbManager manager;

	ReverseOrderComparator(PhotoDbManager manager) {
		this.manager = manager;
	}

	public int compareDescending(String key1, String key2) {
		return key2.compareTo(key1);
	}

	@Override
	public int compare(Object key1, Object key2) {
		return compareDescending((String) key1, (String) key2);
	}
}
