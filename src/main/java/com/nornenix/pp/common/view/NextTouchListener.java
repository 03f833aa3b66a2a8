/*
 * Dims the top bar's next text to a translucent white on press and restores white on release,
 * which is also when the listener's action method runs.
 */
package com.nornenix.pp.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.nornenix.pp.R;

/**
 * Gives the next text pressed feedback and fires the action on release.
 */
class NextTouchListener implements View.OnTouchListener {
	final CommonTopView view;
	NextTouchListener(CommonTopView paramCommonTopView) {
		this.view = paramCommonTopView;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			view.nextView.setTextColor(view.getResources().getColor(R.color.color_white_alpha6));
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			view.nextView.setTextColor(view.getResources().getColor(R.color.color_white));
			if (view.clickListener != null)
				view.clickListener.onActionTextClick();
		}
		// Returning true for the down event is what makes the later up event arrive here.
		return true;
	}
}
