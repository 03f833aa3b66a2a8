package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.OnActionListener;

/**
 * A tap on the loaded picture goes back, as the back key does.
 */
class SingleMediaViewBackListener implements OnActionListener {
	final SingleMediaViewActivity activity;

	SingleMediaViewBackListener(SingleMediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionTriggered() {
		// Goes through onBackPressed, so the screen's back handling runs just as it does for the
		// key.
		activity.onBackPressed();
	}
}
