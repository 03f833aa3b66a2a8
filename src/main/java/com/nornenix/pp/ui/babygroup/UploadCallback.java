package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;

/**
 * Takes the result of one photo upload, then uploads the next photo; after the last one the
 * activity checks for failures and publishes.
 */
class UploadCallback implements StringCallback {
	final PhotoStoryReleaseActivity activity;

	UploadCallback(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String json) {
	}

	@Override
	public void onProgress(String path, long total, long len, boolean result) {
	}

	@Override
	public void onResult(String localPath, ParserResult result) {
		// Only status 1 stores the resource data; any other result leaves the photo counted as
		// failed.
		if (result != null && result.getStatus() == 1) {
			ParserFileResult fileResult = (ParserFileResult) result;
			for (int i = 0; i < activity.growItem.getMediaList().size(); i++) {
				MediaInfo media = (MediaInfo) activity.growItem.getMediaList().get(i);
				// Matched by local path, so every entry with that path gets the same resource.
				if (media.getLocalPath().equals(localPath)) {
					media.setResourceId(fileResult.getResourceid());
					media.setResourceName(fileResult.getResourcename());
					media.setResourceUrl(fileResult.getResourceurl());
				}
			}
		}
		next();
	}

	@Override
	public void onError(String path, String error) {
		// An error still advances, so one failed photo does not stop the rest.
		next();
	}

	/** A photo without a resource id afterwards counts as failed in checkAndRelease. */
	private void next() {
		activity.uploadedCount++;
		// The counter is shared with UploadRunnable, which uploads index uploadedCount next.
		if (activity.uploadedCount >= activity.growItem.getMediaList().size()) {
			activity.checkAndRelease();
		} else {
			activity.uploadPhotos();
		}
	}
}
