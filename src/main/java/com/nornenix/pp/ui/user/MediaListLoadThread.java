package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.GrowItemInfo;

import java.util.List;

/**
 * Builds the viewer's media list when it was opened without a record (the local album): the
 * photos the album screen handed over (the list its position indexes), else the camera photos as
 * the gallery loads them; then message 5, or 10 when there are none.
 */
class MediaListLoadThread extends Thread {
	final MediaViewActivity activity;

	MediaListLoadThread(MediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List photos = PhotoManager.getInstance().getPendingPhotos();
		// Photos handed over by the album screen win; the camera photos are loaded only when there
		// are none.
		if (photos == null) {
			photos = AppContext.getDbHelper().getPhotoDbManager().loadCameraPhotos(activity, 4);
		}
		// A viewer that is destroyed or interrupted during the load gets no message, and growItem
		// stays unset.
		if (isInterrupted() || activity.handler == null) {
			return;
		}
		if (photos == null || photos.size() == 0) {
			activity.handler.sendEmptyMessage(10);
			return;
		}
		GrowItemInfo item = new GrowItemInfo();
		item.addMediaList(photos);
		// growItem is set before message 5, so setupPager finds the new list.
		activity.growItem = item;
		activity.handler.sendEmptyMessage(5);
	}
}
