package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Top bar of the media viewer: back leaves (reporting deletions), "更多" opens the menu.
 */
class MediaViewActionListener implements TopBarListener {
	final MediaViewActivity activity;

	MediaViewActionListener(MediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// Leaves through exitWithResult rather than finish, so the caller learns of deleted media
		// or a deleted record.
		activity.exitWithResult();
	}

	@Override
	public void onActionTextClick() {
		activity.showMenu();
	}
}
