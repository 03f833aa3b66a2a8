/*
 * Receives the hot pages after the first, requested by loadNextHotPage, which has already advanced
 * pageIndex. A failure steps it back so the same page is asked for next time, for example 3
 * becomes 4 for the request and returns to 3, and sends message 14. A non-empty page is staged and
 * appended through message 17, an empty one sends message 0.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

/*加载更多*/
class LoadMoreCallback implements ResultCallback {

	final BabygroupFragment owner;

	LoadMoreCallback(BabygroupFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFailure() {
		BabygroupFragment fragment = owner;
		fragment.pageIndex -= 1;
		ResultHandler.sendNetworkError(owner.handler, 14);
	}

	@Override
	public void onServerError(int status, String message) {
		BabygroupFragment fragment = owner;
		fragment.pageIndex -= 1;
		ResultHandler.sendResult(owner.handler, 14, status, message);
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserGrowPageInfo pageInfo = (ParserGrowPageInfo) result;
		owner.fetchedHotList = pageInfo.getItemInfoList();

		if ((owner.fetchedHotList != null) && (owner.fetchedHotList.size() > 0)) {
			owner.handler.sendEmptyMessage(17);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}

}
