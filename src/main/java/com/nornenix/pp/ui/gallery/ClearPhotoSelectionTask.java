/*
 * Runnable that unmarks every photo in allPhotos, replaces photoBuckets with the list from
 * AppContext.getBabyList(), and then sends message 0 to the activity's handler.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.AppContext;

class ClearPhotoSelectionTask implements Runnable {
	final AlbumsActivity activity;

	ClearPhotoSelectionTask(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.allPhotos.size(); i++) {
			activity.allPhotos.get(i).setSelected(false);
		}

		// Buckets are reassigned before the message, so the handler sees the new list when it
		// runs.
		activity.photoBuckets = AppContext.getBabyList();

		activity.handler.sendEmptyMessage(0);
	}
}
