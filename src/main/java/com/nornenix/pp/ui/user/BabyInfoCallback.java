/*
 * Handles the baby-list response by storing the list in AppContext.recordList, choosing
 * AppContext.currentBaby and telling MainHandler what to show next. Each path first cancels a
 * queued message 4 and sends 5 to close the loading indicator. It then sends 2 to refresh the
 * timeline, 0 to start adding a baby, or 1 for the retry dialog.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.StringUtils;

class BabyInfoCallback implements ResultCallback {
	final MainActivity activity;
	
	BabyInfoCallback(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		// removeMessages(4) drops a progress-show still waiting in the queue, so it cannot appear
		// after message 5 has closed the indicator.
		activity.handler.removeMessages(4);
		activity.handler.sendEmptyMessage(5);
		activity.handler.sendEmptyMessage(1);
	}
	@Override
	public void onServerError(int code, String message) {
		activity.handler.removeMessages(4);
		activity.handler.sendEmptyMessage(5);
		activity.handler.sendEmptyMessage(1);
	}
	@Override
	public void onSuccess(ParserResult data) {
		ParserBabyInfo res = (ParserBabyInfo) data;
		if (res.getBabyList() != null && res.getBabyList().size() > 0) {
			AppContext.recordList = res.getBabyList();
			// restore the previously selected baby if there was one
			if (!activity.isFromAddBaby && !StringUtils.isEmpty(activity.lastBid)) {
				// Looks for lastBid in the new list. If no entry matches, currentBaby keeps
				// whatever it held before, and the null check below falls back to the first baby.
				for (int i = 0; i < AppContext.recordList.size(); i++) {
					if (((BabyInfo) AppContext.recordList.get(i)).getBid().equals(activity.lastBid)) {
						AppContext.currentBaby = (BabyInfo) AppContext.recordList.get(i);
						break;
					}
				}
				activity.isFromAddBaby = false;
			}
			if (AppContext.currentBaby == null) {
				AppContext.currentBaby = (BabyInfo) AppContext.recordList.get(0);
			}
			activity.handler.removeMessages(4);
			activity.handler.sendEmptyMessage(5);
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.removeMessages(4);
			activity.handler.sendEmptyMessage(5);
			activity.handler.sendEmptyMessage(0);
		}
	}
}
