/*
 * Handler that builds the gallery's view pager on message 1, which GalleryLoadThread sends after
 * it fills photoList; all other messages are ignored.
 */
package com.nornenix.pp.ui.gallery;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
	final GalleryActivity activity;

	GalleryHandler(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.setupViewPager();
			break;
		default:
			break;
		}
	}
}
