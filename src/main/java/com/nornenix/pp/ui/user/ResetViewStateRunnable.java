/*
 * Runnable that puts the upload host's progress view back to state 1 and hides it, keeping its
 * space in the layout.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class ResetViewStateRunnable implements Runnable {
	final UploadHistoryProgressListener owner;

	ResetViewStateRunnable(UploadHistoryProgressListener uploadHistoryProgressListener) {
		this.owner = uploadHistoryProgressListener;
	}

	@Override
	public void run() {
		owner.host.progressView.setState(1);
		owner.host.progressView.setVisibility(View.INVISIBLE);
	}
}
