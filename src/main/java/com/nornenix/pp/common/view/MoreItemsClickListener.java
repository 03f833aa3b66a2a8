package com.nornenix.pp.common.view;

import android.view.View;

/**
 * "查看更多" on a HomeMediasView opens the media from the first one.
 */
class MoreItemsClickListener implements View.OnClickListener {
	final HomeMediasView view;
	MoreItemsClickListener(HomeMediasView paramHomeMediasView) {
		this.view = paramHomeMediasView;
	}

	@Override
	public void onClick(View paramView) {
		// Position 0 is the first media. With no listener the tap does nothing.
		if (view.itemClickListener != null)
			view.itemClickListener.onPositionChanged(0);
	}
}
