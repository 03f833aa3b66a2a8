/*
 * Runnable that unmarks every photo in allPhotos, skipping the loop when the list is null. It then
 * restores photoBuckets from AppContext.getNoticeList() and sends message 0 to refresh.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.AppContext;

class ResetPhotoSelectionTask implements Runnable {
	final AlbumsActivity activity;

	ResetPhotoSelectionTask(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.allPhotos != null) {
			for (int i = 0; i < activity.allPhotos.size(); i++) {
				activity.allPhotos.get(i).setSelected(false);
			}
		}
		activity.photoBuckets = AppContext.getNoticeList();
		activity.handler.sendEmptyMessage(0);
	}
}
