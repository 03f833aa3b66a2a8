/*
 * LRU bitmap cache for the home media view that counts its size in bytes, so maxSize is a byte
 * budget.
 */
package com.nornenix.pp.common.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class HomeMediasCache extends LruCache<String, Bitmap> {
	final HomeMediasView view;
	public HomeMediasCache(HomeMediasView paramHomeMediasView,
			int maxSize) {
		super(maxSize);
		this.view = paramHomeMediasView;
	}

	/**
	 * A 100 by 100 ARGB_8888 bitmap, for example, counts 40,000 bytes.
	 */
	protected int getBitmapSize(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue,
      Bitmap newValue) {
		// Only entries dropped to stay under maxSize move to the view's soft cache, where the
		// garbage collector may clear them. Replaced or directly removed entries are not kept.
		if (evicted) {
			SoftReference localSoftReference = new SoftReference(oldValue);
			view.softCache.put(key, localSoftReference);
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                Bitmap newValue) {
		moveToSoftCache(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getBitmapSize(key, value);
	}
}
