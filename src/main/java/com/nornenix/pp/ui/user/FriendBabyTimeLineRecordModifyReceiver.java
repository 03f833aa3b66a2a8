/*
 * Keeps FriendBabyTimeLine in step when a record is edited elsewhere. On a broadcast flagged
 * recordModify, the edited GrowItemInfo replaces the entry at the activity's current pageNumber in
 * both growItems and the timeline adapter. This happens only when that slot exists and holds the
 * same rid.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class FriendBabyTimeLineRecordModifyReceiver extends PaipaiBroadCastReceiver {

	final FriendBabyTimeLine activity;

	FriendBabyTimeLineRecordModifyReceiver(FriendBabyTimeLine activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordUpdate(Context context, Intent intent) {
		try {
			if (intent.getBooleanExtra("recordModify", false)) {
				GrowItemInfo growItem = (GrowItemInfo) intent.getSerializableExtra("growItem");
				if (activity.growItems.size() > activity.pageNumber) {
					// A missing growItem extra throws on getRid, and the catch below swallows it.
					if (growItem
							.getRid()
							.equals(((GrowItemInfo) activity.growItems.get(
									activity.pageNumber)).getRid())) {
						activity.growItems.remove(activity.pageNumber);
						activity.growItems
								.add(activity.pageNumber, growItem);
						activity.timelineAdapter.replaceItem(activity.pageNumber, growItem);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
