package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A video; all its data is that of MediaInfo, the type tells the viewers to play it.
 */
@Table(name = "t_video")
public class VideoInfo extends MediaInfo {

	/**
	 * No fields of its own; only its type sets it apart from other media.
	 */
	private static final long serialVersionUID = 1L;
}
