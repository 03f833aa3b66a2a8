package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadListener;

/**
 * Follows the upload of the current baby for UploadHistoryActivity: each step redraws the progress
 * view from the upload's state, a cancel resets and hides it. Runs its work on the screen's handler.
 */
class UploadHistoryProgressListener implements UploadListener {
	final UploadHistoryActivity host;

	UploadHistoryProgressListener(UploadHistoryActivity host) {
		this.host = host;
	}

	/**
	 * Uploads of other babies are ignored, and with no current baby nothing matches.
	 */
	private boolean isCurrentBaby(String bid) {
		return AppContext.currentBaby != null && AppContext.currentBaby.getBid().equals(bid);
	}

	@Override
	public void onStart(String bid) {
		if (isCurrentBaby(bid)) {
			// Posted so the view changes on the UI thread; start and every item both use the same
			// reload.
			UploadHistoryActivity.handler.post(new UploadResultLoader(this, bid));
		}
	}

	@Override
	public void onItemProgress(String bid, int current, int total) {
		if (isCurrentBaby(bid)) {
			UploadHistoryActivity.handler.post(new UploadResultLoader(this, bid));
		}
	}

	@Override
	public void onCancelled() {
		// There is no bid check, so a cancel of any upload resets the view.
		UploadHistoryActivity.handler.post(new ResetViewStateRunnable(this));
	}

	@Override
	public void onMediaProgress(String bid, final int progress, long current, long total) {
		if (isCurrentBaby(bid)) {
			UploadHistoryActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					// progress is shown against a maximum of 100.
					host.progressView.setProgress(progress, 100);
				}
			});
		}
	}
}
