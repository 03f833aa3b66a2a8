/*
 * Handles message 0 by moving the header pager one page forward, wrapping to the first page after
 * the last, and then loads the item now shown.
 */
package com.nornenix.pp.common.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class BabygroupHeaderHandler extends Handler {
	final BabygroupHeaderView view;
	BabygroupHeaderHandler(BabygroupHeaderView paramBabygroupHeaderView) {
		this.view = paramBabygroupHeaderView;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 0:
			if (view.activityList != null) {
				// With 3 activities and currentIndex 2, for example, 3 >= 3, so page 0 is shown.
				// currentIndex is only read here.
				if (1 + view.currentIndex >= view.activityList.size())
					view.pager.setCurrentItem(0);
				else
					view.pager.setCurrentItem(1 + view.currentIndex);
				view.loadCurrentItem();
			}
		}
	}
}
