/*
 * Makes the loading view visible and starts the rotation on its icon when an animation is set.
 */
package com.nornenix.pp.common.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class CommonLoadingHandler extends Handler {
	final CommonLoadingView view;
	CommonLoadingHandler(CommonLoadingView paramCommonLoadingView){
		this.view = paramCommonLoadingView;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		// Every message shows the loading view, whatever its type
		switch (0) {
		default:
			return;
		case 0:
			view.setVisibility(View.VISIBLE);
			// With no animation set, the view is shown with a still icon.
			if (view.rotateAnimation != null)
				view.icon.startAnimation(view.rotateAnimation);
		}
	}
}
