/*
 * Loads the member's media counts into owner.memberList and posts message 5 only when the list has
 * entries, so an empty or missing list leaves the summary text as it was; server errors and
 * network failures are ignored.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserMediaCountInfo;
import com.nornenix.pp.model.ParserResult;

class MemberMediaCountCallback implements ResultCallback {
	final UserInfoMemberActivity owner;

	MemberMediaCountCallback(UserInfoMemberActivity host) {
		this.owner = host;
	}

	@Override
	public void onSuccess(ParserResult result) {
		try {
			ParserMediaCountInfo parser = (ParserMediaCountInfo) result;
			owner.memberList = parser.getMediaCountList();
			if (owner.memberList == null || owner.memberList.size() <= 0) {
				return;
			}
			owner.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
	}

	@Override
	public void onFailure() {
	}
}
