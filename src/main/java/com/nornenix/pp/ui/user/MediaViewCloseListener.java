package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.OnActionListener;

/**
 * A tap on a picture closes the viewer, reporting deletions like the back key.
 */
class MediaViewCloseListener implements OnActionListener {
	final MediaViewActivity activity;

	MediaViewCloseListener(MediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionTriggered() {
		// Same exit as back, so the caller still hears of deletions made here.
		activity.exitWithResult();
	}
}
