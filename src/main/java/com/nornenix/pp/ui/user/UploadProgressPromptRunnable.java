/*
 * Posted when an upload starts for the current baby. It shows the upload tip on the timeline tab
 * and sets the tip's prompt to the amount still to upload.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.manager.UploadManager;

class UploadProgressPromptRunnable implements Runnable {
	final UploadStatusListener owner;
	
	UploadProgressPromptRunnable(UploadStatusListener owner, String bid){
		this.owner = owner;
		this.bid = bid;
	}

	private final String bid;

	@Override
	public void run() {
		// The tip is only made visible on tab 0. The prompt below is still updated on other tabs;
		// for example, a media size of 10 at position 3 shows 7.
		if (owner.activity.uploadTipView.getVisibility() != View.VISIBLE
				&& owner.activity.currentTab == 0) {
			owner.activity.uploadTipView.setVisibility(View.VISIBLE);
		}
		// remaining amount still to upload
		owner.activity.uploadTipView.setPrompt(String.valueOf(UploadManager
				.getInstance(owner.activity.context).getBean(bid).getMediaSize()
				- UploadManager.getInstance(owner.activity.context).getBean(bid)
						.getCurrentPosition()));
	}
}
