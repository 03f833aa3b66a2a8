/*
 * Opens the album picker from the release grid. With photos present, only a tap on the cell after
 * the last photo opens it; with an empty list, any tap does; a null list ignores all taps.
 */
package com.nornenix.pp.ui.gallery;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoVideoReleaseActivity activity;

	ItemClickListener(PhotoVideoReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View v, int position, long v1) {
		if (activity.photoList != null) {
			if (activity.photoList.size() > 0) {
				// With 4 photos, only position 4, the cell after index 3, opens the albums.
				if (position == activity.photoList.size()) {
					activity.goToAlbums();
				}
			} else if (activity.photoList.size() == 0) {
				activity.goToAlbums();
			}
		}
	}
}
