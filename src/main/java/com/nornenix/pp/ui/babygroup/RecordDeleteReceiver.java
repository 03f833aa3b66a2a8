/*
 * Listens for baby-group modify broadcasts for UserInfoDetailActivity. When the intent reports a
 * deleted record, it drops all loaded media, goes back to page 1 and reloads the user's data.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class RecordDeleteReceiver extends PaipaiBroadCastReceiver {
	final UserInfoDetailActivity activity;

	RecordDeleteReceiver(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBabyGroupModify(Context context, Intent intent) {
		super.onBabyGroupModify(context, intent);
		// A broadcast without the recordDelete extra counts as false and changes nothing.
		boolean emoDeleted = intent.getBooleanExtra("recordDelete", false);
		if (emoDeleted) {

			activity.displayedMedia.clear();
			activity.mediaList.clear();
			activity.currentPage = 1;

			// Reloads the data of the user whose page this is.
			if (activity.fromPage == 0) {
				activity.loadSelfSnsInfo();
			} else {
				activity.loadOtherSnsInfo();
			}
		}
	}
}
