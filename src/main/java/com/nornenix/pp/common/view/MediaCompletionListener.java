/*
 * When playback ends, resets seekPosition to -1, shows the play button again (visibility 0 is
 * VISIBLE) and hides the loading indicator.
 */
package com.nornenix.pp.common.view;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaView view;
	MediaCompletionListener(MediaView paramMediaView) {
		this.view = paramMediaView;
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		view.seekPosition = -1;
		view.playButton.setVisibility(0);
		view.hideLoading();
	}
}
