package com.nornenix.pp.model;

/**
 * Result of UserParser: the user, set only when status is 1.
 */
public class ParserUserInfo extends ParserResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Null unless status is 1, so check status before reading it.
	 */
	private UserInfo user;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
