/*
 * Background thread that loads the gallery activity's photoList from the photo database. It then
 * sends message 1 so that GalleryHandler sets up the view pager.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.AppContext;

class GalleryLoadThread extends Thread {
	final GalleryActivity activity;

	GalleryLoadThread(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.photoList = AppContext
				.getDbHelper().getPhotoDbManager().loadCameraPhotos(activity,
						4);
		// The list is assigned before the message is sent, so setupViewPager sees the loaded
		// photos.
		activity.handler.sendEmptyMessage(1);
	}
}
