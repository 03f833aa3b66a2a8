/*
 * Hides the main screen's upload tip. UploadStatusListener posts it to the handler when an upload
 * is cancelled.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class HideUploadRunnable implements Runnable {
	final UploadStatusListener owner;
	
	HideUploadRunnable(UploadStatusListener owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.uploadTipView.setVisibility(View.INVISIBLE);
	}
}
