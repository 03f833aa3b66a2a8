package com.nornenix.pp.ui.babygroup;

import android.view.View;
import android.widget.AdapterView;

/**
 * Only the cell after the last photo (the add cell) acts: it goes to the albums for more photos.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoStoryReleaseActivity activity;

	PhotoItemClickListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The add cell sits at index size(), after the photos. With no list yet, nothing reacts.
		if (activity.selectedPhotos != null && position == activity.selectedPhotos.size()) {
			activity.onReleaseClick();
		}
	}
}
