/*
 * Copies the selected photos from the activity's photoMap into its photos list, skipping any
 * already there, then sends message 0 so SinglePhotoHandler builds the previews. When photoMap is
 * null, nothing is copied and no message is sent.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.model.PhotoInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

class SelectedPhotosCollector implements Runnable {
	final SinglePhotoReleaseActivity activity;

	SelectedPhotosCollector(SinglePhotoReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, List<PhotoInfo>> map = activity.photoMap;
		try {
			if (map != null) {
				Set<Map.Entry<String, List<PhotoInfo>>> entries = activity.photoMap.entrySet();
				for (Map.Entry<String, List<PhotoInfo>> entry : entries) {
					List<PhotoInfo> photos2 = entry.getValue();
					for (int i = 0; i < photos2.size(); i++) {
						// contains relies on equals, so a photo found in several map lists is
						// added once, in map iteration order.
						if (!activity.photos.contains(photos2.get(i))
								&& photos2.get(i).isSelected()) {
							activity.photos.add(photos2.get(i));
						}
					}
				}
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
