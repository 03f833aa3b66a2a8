/*
 * MediaPlayer completion hook for a RecordManager: logs the event, resets the manager's playState
 * to 0, then notifies the manager's listener when one is set.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

import com.nornenix.util.Logger;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {
	final RecordManager manager;

	RecordCompletionListener(final RecordManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		Logger.logInfo("RecordManager", "player completion");

		manager.playState = 0;
		if (manager.listener != null) {
			manager.listener.onPlayCompleted();
		}
	}
}
