/*
 * Result of the first grow-page request for FriendBabyTimeLine. A non-empty item list is stored in
 * owner.newItems and signalled with message 15, and a null or empty list sends 0. A network or
 * server failure calls loadGrowPageInBackground instead of reporting an error.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 获取成长图请求回调类
 */
class GrowPageCallback implements ResultCallback {

	final FriendBabyTimeLine owner;

	GrowPageCallback(FriendBabyTimeLine activity) {
		owner = activity;
	}

	@Override
	public void onFailure() {
		owner.loadGrowPageInBackground();
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserGrowPageInfo growPageInfo = (ParserGrowPageInfo) result;
		owner.newItems = growPageInfo.getItemInfoList();
		if (owner.newItems != null && owner.newItems.size() > 0) {
			owner.handler.sendEmptyMessage(15);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		owner.loadGrowPageInBackground();
	}
}
