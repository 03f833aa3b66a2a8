/*
 * Handles the answer to a record-details request for DetailActivity in exactly the same way as
 * GrowPageLoadCallback. Failures, server errors and an empty or null item list all post what code
 * 10 to the activity's handler. A usable answer stores its first item as growItem, creates the
 * activity's BabyInfo from that item's bid, birthday, birth type, name and head only when none
 * exists, and posts what code 1.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * @Description: 获取记录详情的回调
 */

class GrowPageRefreshCallback implements ResultCallback {
	final DetailActivity activity;

	GrowPageRefreshCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(activity.handler, 10);
	}

	@Override
	public void onServerError(int errorCode, String msg) {
		ResultHandler.sendResult(activity.handler, 10, errorCode, msg);
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserGrowPageInfo growPageInfo = (ParserGrowPageInfo) result;
		if (growPageInfo.getItemInfoList() == null || growPageInfo.getItemInfoList().size() <= 0) {
			activity.handler.sendEmptyMessage(10);
			return;
		}
		activity.growItem = growPageInfo.getItemInfoList().get(0);
		// Any BabyInfo already on the activity wins over the one this record would supply.
		if (activity.baby == null) {
			activity.baby = new BabyInfo();
			activity.baby.setBid(activity.growItem.getBid());
			activity.baby.setBirthday(activity.growItem.getBbirthday());
			activity.baby.setBirthtype(activity.growItem.getBbirthtype());
			activity.baby.setNickName(activity.growItem.getBname());
			activity.baby.setHead(activity.growItem.getBhead());
		}
		activity.handler.sendEmptyMessage(1);
	}
}
