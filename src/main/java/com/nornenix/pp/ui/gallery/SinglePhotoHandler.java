/*
 * Handles message 0 from SelectedPhotosCollector. When photos is non-empty, it shows the title,
 * marks each photo selected, builds the previews and attaches the thumbnail click listener.
 */
package com.nornenix.pp.ui.gallery;

import android.os.Handler;
import android.os.Message;

class SinglePhotoHandler extends Handler {
	final SinglePhotoReleaseActivity activity;

	SinglePhotoHandler(SinglePhotoReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.photos != null && activity.photos.size() > 0) {
				activity.titleText.setText((activity.position + 1) + "/" + activity.photos.size());
				// Every collected photo starts out selected. selectedFlags and selectedPhotos grow
				// together, one entry per photo, appended to whatever they already hold.
				for (int i = 0; i < activity.photos.size(); i++) {
					activity.selectedFlags.add(true);
					activity.selectedPhotos.add(activity.photos.get(i));
				}
				activity.buildPreviews();
				// The listener is attached after buildPreviews, so a tapped index refers to a
				// preview that already exists.
				activity.thumbScroll.setOnItemClickListener(new PhotoClickListener(this));
			}
			break;
		default:
		}
	}
}
