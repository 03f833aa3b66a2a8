/*
 * Callbacks that the audio player sends for playback start, error and completion.
 */
package com.nornenix.pp.manager;

public abstract interface PlayerListener {

	public abstract void onStarted();
	
	public abstract void onError(int what, String extra );

	public abstract void onCompleted();

}
