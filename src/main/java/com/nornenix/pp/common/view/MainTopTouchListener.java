/*
 * Gives the top view's action text a pressed look: it dims on touch down (action 0), and on
 * release (action 1) it turns white again and fires onActionTextClick.
 */
package com.nornenix.pp.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.nornenix.pp.R;

class MainTopTouchListener implements View.OnTouchListener {
	final MainTopView view;
	MainTopTouchListener(MainTopView paramMainTopView) {
		this.view = paramMainTopView;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0) {
			view.nextView.setTextColor(this.view.getResources().getColor(
					R.color.color_white_alpha6));
		} else if (paramMotionEvent.getAction() == 1) {
			view.nextView.setTextColor(view
					.getResources().getColor(R.color.color_white));
			if (view.clickListener != null)
				view.clickListener.onActionTextClick();
		}
		// Returning true claims the gesture, which is what lets the release event reach this
		// listener.
		return true;
	}
}
