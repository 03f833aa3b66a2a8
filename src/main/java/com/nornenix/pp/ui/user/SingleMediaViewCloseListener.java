package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.OnActionListener;

/**
 * A tap on the default picture closes the screen.
 */
class SingleMediaViewCloseListener implements OnActionListener {
	final SingleMediaViewActivity activity;

	SingleMediaViewCloseListener(SingleMediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionTriggered() {
		// Calls finish directly, without the back path that the loaded picture uses.
		activity.finish();
	}
}
