/*
 * Handles the result of an activity-list request for a BabygroupFragment. A failure or server
 * error falls back to owner.loadCachedActivities(). A success appends the parsed activities to
 * owner.activityList and posts message 19 to the owner's handler.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.model.ParserActivityInfo;
import com.nornenix.pp.model.ParserResult;

import java.util.ArrayList;
import java.util.List;

class ActivityListCallback implements ResultCallback {
	final BabygroupFragment owner;
	ActivityListCallback(BabygroupFragment owner){
		this.owner = owner;
	}
	@Override
	public void onFailure() {
		owner.loadCachedActivities();
	}

	@Override
	public void onServerError(int status, String message) {
		owner.loadCachedActivities();
	}

	@Override
	public void onSuccess(ParserResult parserResult) {
		if (owner.activityList == null) {
			owner.activityList = new ArrayList<ActivityInfo>();
		} 
		ParserActivityInfo parser = (ParserActivityInfo) parserResult;
		if (parser != null) {
			if (parser.getStatus() == 1) {
				List<ActivityInfo> list = parser.getActivityList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						owner.activityList.add(list.get(i));
					}
				}
			}
		}
		// An ActivityInfo with an empty aid is appended after any parsed entries, even when the
		// status is not 1 or no list came back. The list is never cleared here, so entries build
		// up across calls.
		ActivityInfo oothers = new ActivityInfo();
		oothers.setAid("");
		owner.activityList.add(oothers);
		owner.handler.sendEmptyMessage(19);
	}
}
