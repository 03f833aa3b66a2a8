/*
 * When playback completes, clears AudioPlayer's shared current url so that nothing counts as
 * playing, then tells the optional listener.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	private final PlayerListener listener;

	PlayerCompletionListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AudioPlayer.currentUrl = "";
		if (this.listener != null)
			this.listener.onCompleted();
	}

}
