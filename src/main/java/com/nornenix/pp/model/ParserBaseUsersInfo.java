/*
 * Paging fields from ParserPageResult plus likers, kept in the order addLike receives them.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of likers (LikeParser).
 */
public class ParserBaseUsersInfo extends ParserPageResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; getLikeList returns this live list.
	 */
	private List<BaseUserInfo> likeList = new ArrayList<BaseUserInfo>();

	public void addLike(BaseUserInfo like) {
		likeList.add(like);
	}

	public List<BaseUserInfo> getLikeList() {
		return likeList;
	}
}
