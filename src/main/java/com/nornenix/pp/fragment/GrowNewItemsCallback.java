/*
 * Handles a grow-page request for a BabygroupFragment and stores its items in owner.cachedPage.
 * Each method first clears owner.loadMoreEnabled. A failure or server error falls back to
 * owner.loadCachedPage(), and a success posts 16 for a non-empty page or 0 for an empty one.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

class GrowNewItemsCallback implements ResultCallback {
	final BabygroupFragment owner;
	GrowNewItemsCallback(BabygroupFragment owner){
		this.owner = owner;
	}
	@Override
	public void onFailure() {
		owner.loadMoreEnabled = false;
		owner.loadCachedPage();
	}

	@Override
	public void onServerError(int status, String message) {
		owner.loadMoreEnabled = false;
		owner.loadCachedPage();
	}

	@Override
	public void onSuccess(ParserResult parserResult) {
		owner.loadMoreEnabled = false;
		ParserGrowPageInfo parser = (ParserGrowPageInfo) parserResult;
		owner.cachedPage = parser.getItemInfoList();
		// As in GrowItemsCallback, a non-empty page with freshStart set clears owner.newList, and
		// an empty page leaves freshStart untouched.
		if (owner.cachedPage != null && owner.cachedPage.size() > 0) {
			if (owner.freshStart) {
				owner.newList = null;
			}
			owner.freshStart = false;
			owner.handler
					.sendEmptyMessage(16);
		} else {
			owner.handler.sendEmptyMessage(0);
		}
	}
}
