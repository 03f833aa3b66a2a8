package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A voice recording; audioLength is its length in seconds.
 */
@Table(name = "t_audio")
public class AudioInfo extends MediaInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Whole seconds only; an int keeps no fraction of a second.
	 */
	private int audioLength;

	public int getAudioLength() {
		return audioLength;
	}

	public void setAudioLength(int audioLength) {
		this.audioLength = audioLength;
	}
}
