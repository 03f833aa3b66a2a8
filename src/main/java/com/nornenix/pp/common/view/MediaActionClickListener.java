/*
 * Forwards a click to the media view's viewClickListener when one is set.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class MediaActionClickListener implements View.OnClickListener {
	final MediaView view;
	MediaActionClickListener(MediaView paramMediaView) {
		this.view = paramMediaView;
	}

	@Override
	public void onClick(View paramView) {
		if (view.viewClickListener != null)
			this.view.viewClickListener.onActionTriggered();
	}
}
