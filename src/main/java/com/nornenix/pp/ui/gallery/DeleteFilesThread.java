/*
 * Deletes the selected photos in the background. It prunes the activity's date-grouped map,
 * rebuilds the rows, removes the matching files from storage, clears the selection and sends
 * message 0 to the handler. All state is reached through the click listener's activity reference,
 * and nothing happens when groupedPhotos is null.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.model.PhotoInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class DeleteFilesThread extends Thread {
	final DeleteClickListener listener;

	DeleteFilesThread(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.activity.groupedPhotos != null) {
			Iterator<String> iterator = listener.activity.groupedPhotos.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				List<PhotoInfo> photos = listener.activity.groupedPhotos.get(key);
				// Drop a date group that consists only of the selected photos
				if (photos.containsAll(listener.activity.selectedPhotos)
						&& photos.size() == listener.activity.selectedPhotos.size()) {
					iterator.remove();
				} else {
					// Otherwise each list in photoMap is compared with the group: an exact match
					// drops the group, and a group that merely contains the list loses those
					// entries. For example, a 5-photo group that contains a 2-photo list keeps 3.
					for (String exusitingKey : listener.activity.photoMap.keySet()) {
						List<PhotoInfo> uploadedPhotos = listener.activity.photoMap
								.get(exusitingKey);
						if (photos.containsAll(uploadedPhotos)
								&& photos.size() == uploadedPhotos.size()) {
							iterator.remove();
						} else if (photos.containsAll(uploadedPhotos)) {
							photos.removeAll(uploadedPhotos);
						}
					}
				}
			}

			listener.activity.buildPhotoRows();
			if (listener.activity.selectedPhotos != null && listener.activity.selectedPhotos.size() > 0) {
				for (PhotoInfo photo : listener.activity.selectedPhotos) {
					String localPath = photo.getLocalPath();
					File file = new File(localPath);
					// Paths that no longer exist are skipped, and the result of delete is not
					// checked.
					if (file.exists()) {
						file.delete();
					}
				}
			}
			// The selection is emptied before message 0, so the refresh it triggers shows nothing
			// selected.
			listener.activity.selectedPhotos.clear();
			listener.activity.handler.sendEmptyMessage(0);
		}
	}
}
