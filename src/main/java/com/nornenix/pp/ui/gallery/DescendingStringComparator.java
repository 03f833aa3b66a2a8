/*
 * Orders strings in reverse natural order by swapping the operands of compareTo, so "b" sorts
 * before "a".
 */
package com.nornenix.pp.ui.gallery;

import java.util.Comparator;

class DescendingStringComparator implements Comparator<String> {
	final PhotoVideoReleaseActivity activity;

	DescendingStringComparator(PhotoVideoReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(String o1, String o2) {
		return o2.compareTo(o1);
	}
}
