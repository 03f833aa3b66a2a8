package com.nornenix.pp.common.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Extracts a video frame for a HomeMediasView tile off the UI thread, caches it under the
 * resource URL and shows it. A failed extraction leaves the tile as it is.
 */
class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {
	final HomeMediasView view;
	private final String url;
	private final int width;
	private final int height;
	private final ImageView target;

	ThumbnailLoadTask(HomeMediasView view, String url, int width, int height, ImageView target) {
		this.view = view;
		this.url = url;
		this.width = width;
		this.height = height;
		this.target = target;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// The URL comes from the constructor, and the params given to execute are not read.
		return url == null ? null : view.extractVideoFrame(url, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			// Only a frame that was actually extracted is cached and shown. A null frame changes
			// nothing.
			view.memoryCache.put(url, bitmap);
			target.setImageBitmap(bitmap);
		}
	}
}
