/*
 * On a player error, clears the shared current url and passes what and extra (as text) to the
 * optional listener. Returning false lets MediaPlayer go on to call its completion listener.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	private final PlayerListener listener;

	PlayerErrorListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		AudioPlayer.currentUrl = "";
		if (this.listener != null)
			this.listener.onError(what, extra+ "");
		return false;
	}

}
