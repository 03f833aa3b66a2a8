/*
 * Reacts to record-change broadcasts while DetailActivity is showing. The extras are checked in a
 * fixed order: recordDelete, then mediaDelete, then recordModify, and only the first true flag
 * acts.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class RecordChangeReceiver extends PaipaiBroadCastReceiver {
	final DetailActivity activity;

	RecordChangeReceiver(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordUpdate(Context context, Intent intent) {
		if (intent.getBooleanExtra("recordDelete", false)) {
			activity.finish();
		} else if (intent.getBooleanExtra("mediaDelete", false)) {
			// The record in the broadcast replaces the activity's growItem before bindMedia
			// redraws the media from it.
			activity.growItem = (GrowItemInfo) intent.getSerializableExtra("growItem");
			activity.bindMedia();
		} else if (intent.getBooleanExtra("recordModify", false)) {
			activity.finish();
		}
	}
}
