/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat, since instances keep
 * mutable state.
 */
package com.nornenix.util;

import java.text.SimpleDateFormat;

class DateThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
