/*
 * Receives the outcome of a family-info request for RelationFragment. Failures and server errors
 * go to ResultHandler with the fragment's handler and tag 3. A success stores the parsed families
 * on the fragment, clears its refresh flag and reloads the families.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserFamilyInfo;
import com.nornenix.pp.model.ParserResult;

class FamilyInfoCallback implements ResultCallback {
	final RelationFragment fragment;
	
	FamilyInfoCallback(RelationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(fragment.handler, 3);
	}

	@Override
	public void onServerError(int code, String message) {
		ResultHandler.sendResult(fragment.handler, 3, code, message);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The result is cast without a check, so it must be a ParserFamilyInfo.
		fragment.familyParser = (ParserFamilyInfo) result;
		fragment.setNeedsRefresh(false);
		fragment.loadFamilies(false);
	}
}
