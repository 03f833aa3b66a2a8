/*
 * Receives upload events and posts runnables to MainActivity's handler, so the upload tip changes
 * on the handler's thread. Start and progress events are acted on only when their bid equals the
 * current baby's. Cancellation hides the tip for any upload.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadListener;

class UploadStatusListener implements UploadListener {

	final MainActivity activity;

	UploadStatusListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		activity.handler.post(new HideUploadRunnable(this));
	}

	/**
	 * Per-media byte progress is ignored; only item progress triggers updates.
	 */
	@Override
	public void onMediaProgress(String bid, int progress, long current, long total) {

	}

	@Override
	public void onItemProgress(String bid, int current, int total) {
		try {
			// An exception here, such as a null bid on the current baby, is logged and the event
			// is dropped.
			if (AppContext.currentBaby != null
					&& AppContext.currentBaby.getBid().equals(bid)) {
				activity.handler.post(new UploadResultRunnable(this, bid));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(String bid) {
		if (AppContext.currentBaby != null
				&& AppContext.currentBaby.getBid().equals(bid)) {
			activity.handler.post(new UploadProgressPromptRunnable(this, bid));
		}
	};
}
