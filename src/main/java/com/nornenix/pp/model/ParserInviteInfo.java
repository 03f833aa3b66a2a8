/*
 * Paging fields from ParserPageResult plus the invitations, in the order addInvite receives them.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of invitations (InviteParser).
 */
public class ParserInviteInfo extends ParserPageResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; getInviteList returns this live list, not a copy.
	 */
	private List<InviteInfo> inviteList = new ArrayList<InviteInfo>();

	public void addInvite(InviteInfo invite) {
		inviteList.add(invite);
	}

	public List<InviteInfo> getInviteList() {
		return inviteList;
	}
}
