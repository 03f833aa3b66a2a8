/*
 * Runs the optional external listener first and then switches the top view to the friend
 * selection, so the listener sees the old selection.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class MainTopSecondClickListener implements View.OnClickListener {
	final MainTopView view;
	private final View.OnClickListener listener;
	MainTopSecondClickListener(MainTopView paramMainTopView,
			View.OnClickListener paramOnClickListener) {
		this.view = paramMainTopView;
		this.listener = paramOnClickListener;
	}

	@Override
	public void onClick(View paramView) {
		if (this.listener != null)
			this.listener.onClick(paramView);
		view.selectFriend();
	}
}
