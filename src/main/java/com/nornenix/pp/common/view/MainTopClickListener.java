/*
 * Forwards a click to the top view's clickListener as onTopClick, ignoring it when no listener is
 * set.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class MainTopClickListener implements View.OnClickListener {
	final MainTopView view;
	MainTopClickListener(MainTopView paramMainTopView) {
		this.view = paramMainTopView;
	}

	@Override
	public void onClick(View paramView) {
		if (view.clickListener != null)
			view.clickListener.onTopClick();
	}
}
