/*
 * Starts playback once the player is prepared, unless the shared current url was cleared
 * meanwhile; in that case the shared player is stopped instead.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	private final PlayerListener listener;

	PlayerPreparedListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (AudioPlayer.currentUrl.equals("")) {
			AudioPlayer.player.stop();
		} else {
			mp.start();
			if (this.listener != null)
				this.listener.onStarted();
		}
	}

}
