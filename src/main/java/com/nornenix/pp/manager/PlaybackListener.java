/*
 * Callbacks for playback finishing, becoming prepared, or failing with what and extra codes.
 */
package com.nornenix.pp.manager;

public interface PlaybackListener {
	void onPlayCompleted();
	void onPlayPrepared();
	void onPlayError(int what, int extra);
}
