/*
 * Stores the media count list from the server in owner.pageItems, and sends message 16 to
 * FriendBabyTimeLine's handler when the list has entries. A null or empty list, a network failure
 * or a server error sends nothing, and a wrong result type is caught and printed.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserMediaCountInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 媒体数量获取回调类
 */
class MediaCountCallback implements ResultCallback {

	final FriendBabyTimeLine owner;

	MediaCountCallback(FriendBabyTimeLine activity) {
		owner = activity;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(ParserResult result) {
		try {
			ParserMediaCountInfo countInfo = (ParserMediaCountInfo) result;
			owner.pageItems = countInfo.getMediaCountList();
			if (owner.pageItems != null && owner.pageItems.size() > 0) {
				//汇集完成后，发送消息
				owner.handler.sendEmptyMessage(16);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
	}

}
