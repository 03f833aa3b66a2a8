/*
 * Hides the loading indicator once the player is prepared. It does not start playback itself.
 */
package com.nornenix.pp.common.view;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaView view;
	MediaPreparedListener(MediaView paramMediaView) {
		this.view = paramMediaView;
	}

	@Override
	public void onPrepared(MediaPlayer paramMediaPlayer) {
		view.hideLoading();
	}
}
