package com.nornenix.pp.common;

/**
 * Intent and bundle keys, request codes and handler message codes of the record detail screen.
 * The message codes are those the timeline handlers and comment/like callbacks use (5 comments,
 * 7 likes); the keys match the extras the other screens put ("growItem", "bid").
 */
public class Constants {

	/** Bundle key of the ParserGrowItem a record load delivers. */
	public static final String COMMON_GROW_INTENT_GROW_ITEM = "growItem";
	/**
	 * Key of the baby id the record screens pass along with the record.
	 */
	public static final String COMMON_INTENT_RECORD_BID = "bid";
	public static final String COMMON_INTENT_VIDEO_URL = "videoUrl";
	/** The media viewer (MediaViewActivity) reads the page to open under this key. */
	public static final String COMMON_INTENT_IMAGE_INDEX = "position";
	public static final String COMMON_INTENT_IMGS = "imgs";

	/**
	 * Request code for opening the record editor from the detail screen.
	 */
	public static final int REQ_CODE_MODIFY_RECORD = 1;

	/**
	 * The comment and like refresh codes differ, so one handler can tell the two replies apart.
	 */
	public static final int HANDLE_MSG_REFRESH_COMMENTS = 5;
	public static final int HANDLE_MSG_REFRESH_LIKES = 7;
}
