package com.nornenix.pp.common.view;

import android.view.View;

/**
 * Forwards a tap on the back view to the top bar's listener, if one is set.
 */
class BackClickListener implements View.OnClickListener {
	final CommonTopView view;
	BackClickListener(CommonTopView paramCommonTopView) {
		this.view = paramCommonTopView;
	}

	@Override
	public void onClick(View paramView) {
		// With no listener set, a tap does nothing.
		if (view.clickListener != null)
			view.clickListener.onTopClick();
	}
}
