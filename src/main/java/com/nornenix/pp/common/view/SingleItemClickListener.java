package com.nornenix.pp.common.view;

import android.view.View;

/**
 * Reports a tap on tile index of a HomeMediasView to its item listener, if one is set.
 */
class SingleItemClickListener implements View.OnClickListener {
	final HomeMediasView view;
	private final int index;
	SingleItemClickListener(HomeMediasView paramHomeMediasView, int index) {
		this.view = paramHomeMediasView;
		// The index is fixed at creation, so each tile gets its own listener.
		this.index = index;
	}

	@Override
	public void onClick(View paramView) {
		if (view.itemClickListener != null)
			view.itemClickListener.onPositionChanged(index);
	}
}
