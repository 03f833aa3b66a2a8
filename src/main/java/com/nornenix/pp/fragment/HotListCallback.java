/*
 * Receives the result of hot page 1 requested by loadHotPosts. Every outcome resets pageIndex to
 * 1. A non-empty page is staged in fetchedHotList and sent as message 18 to replace hotList, an
 * empty one sends message 0, and failures clear the staging slot and send message 14.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

/*加载热门列表*/
class HotListCallback implements ResultCallback {

	final BabygroupFragment owner;

	HotListCallback(BabygroupFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFailure() {
		owner.pageIndex = 1;
		owner.fetchedHotList = null;
		ResultHandler.sendNetworkError(owner.handler, 14);
	}

	@Override
	public void onServerError(int status, String message) {
		owner.pageIndex = 1;
		owner.fetchedHotList = null;
		ResultHandler.sendResult(owner.handler, 14, status, message);
	}

	@Override
	public void onSuccess(ParserResult result) {
		owner.pageIndex = 1;
		ParserGrowPageInfo pageInfo = (ParserGrowPageInfo) result;
		owner.fetchedHotList = pageInfo.getItemInfoList();

		if ((owner.fetchedHotList != null) && (owner.fetchedHotList.size() > 0)) {
			owner.handler.sendEmptyMessage(18);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}
}
