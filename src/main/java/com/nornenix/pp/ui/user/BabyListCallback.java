/*
 * Stores a friends' baby list on the activity from a successful response. Failures and server
 * errors are ignored.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;

import java.util.List;

class BabyListCallback implements ResultCallback {
	final MainActivity activity;
	
	BabyListCallback(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		
	}
	@Override
	public void onServerError(int code, String message) {
		
	}
	@Override
	public void onSuccess(ParserResult data) {
		try {
			ParserBabyInfo result = (ParserBabyInfo) data;
			List<BabyInfo> list = result.getBabyList();
			// A null or empty list leaves activity.friendBabyList unchanged, so the earlier data
			// is kept.
			if (list != null && list.size() > 0) {
				activity.friendBabyList = list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
