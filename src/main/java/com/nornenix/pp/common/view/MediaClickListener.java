/*
 * Starts the media view's playback on every click.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class MediaClickListener implements View.OnClickListener {
	final MediaView view;
	MediaClickListener(MediaView paramMediaView) {
		this.view = paramMediaView;
	}

	@Override
	public void onClick(View paramView) {
		view.play();
	}
}
