/*
 * MediaPlayer prepared hook for a RecordManager: logs the event, then sets playState to 2 before
 * notifying the manager's listener, so the listener already sees the new state.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

import com.nornenix.util.Logger;

	class RecordPreparedListener implements MediaPlayer.OnPreparedListener {
		final RecordManager manager;

		RecordPreparedListener(final RecordManager manager) {
			this.manager = manager;
		}

		@Override
		public void onPrepared(final MediaPlayer mp) {
			Logger.logInfo("RecordManager", "player prepared");
			manager.playState = 2;
			if (manager.listener != null) {
				manager.listener.onPlayPrepared();
			}
		}
	}
