/*
 * Result of a follow-up grow-page request. Items go to owner.tempItems, apart from the newItems
 * that GrowPageCallback fills. A non-empty list sends message 13 and a null or empty one sends 0,
 * while a network or server failure reports code 14 through ResultHandler.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 更多成长图获取回调类
 */
class MoreGrowPageCallback implements ResultCallback {

	final FriendBabyTimeLine owner;

	MoreGrowPageCallback(FriendBabyTimeLine activity) {
		owner = activity;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.handler, 14);
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserGrowPageInfo growPageInfo = (ParserGrowPageInfo) result;
		owner.tempItems = growPageInfo.getItemInfoList();
		if (owner.tempItems != null && owner.tempItems.size() > 0) {
			owner.handler.sendEmptyMessage(13);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.handler, 14, errorCode, errorString);
	}

}
