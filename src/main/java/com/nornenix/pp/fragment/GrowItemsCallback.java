/*
 * Handles a grow-page request for a BabygroupFragment. A failure or server error clears
 * owner.loading and reports through ResultHandler with message 14. A success stores the parsed
 * items in owner.newInfoList, posts 13 when there are any or 0 when there are none, and clears
 * loading only after posting.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

class GrowItemsCallback implements ResultCallback {
	final BabygroupFragment owner;
	GrowItemsCallback(BabygroupFragment owner){
		this.owner = owner;
	}
	@Override
	public void onFailure() {
		owner.loading = false;
		ResultHandler.sendNetworkError(owner.handler, 14);
	}

	@Override
	public void onServerError(int status, String sid) {
		owner.loading = false;
		ResultHandler.sendResult(owner.handler, 14, status, sid);
	}

	@Override
	public void onSuccess(ParserResult parserResult) {
		ParserGrowPageInfo parser = (ParserGrowPageInfo) parserResult;
		owner.newInfoList = parser.getItemInfoList();
		if (owner.newInfoList != null && owner.newInfoList.size() > 0) {
			// On the first non-empty page while freshStart is set, owner.newList is set to null.
			// Later pages keep newList because freshStart is then cleared, while an empty result
			// leaves freshStart set.
			if (owner.freshStart) {
				owner.newList = null;
			}
			owner.freshStart = false;
			owner.handler.sendEmptyMessage(13);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
		owner.loading = false;
	}
}
