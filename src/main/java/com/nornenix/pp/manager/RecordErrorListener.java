/*
 * Error hook that passes a MediaPlayer error to the RecordManager's listener and swallows its
 * exceptions. It returns true, so MediaPlayer skips its completion callback.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

class RecordErrorListener implements MediaPlayer.OnErrorListener {
	final RecordManager manager;

	RecordErrorListener(final RecordManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		try {
			if (manager.listener != null) {
				manager.listener.onPlayError(what, what);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
}
