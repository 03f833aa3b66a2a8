/*
 * Receives follow-change broadcasts for ConcernAndFansActivity and passes the changed user id and
 * operation to its list adapter.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class FollowBroadcastReceiver extends PaipaiBroadCastReceiver {
	final ConcernAndFansActivity activity;

	FollowBroadcastReceiver(ConcernAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFollowChange(Context context, Intent intent) {
		super.onFollowChange(context, intent);
		String followUid = intent.getStringExtra("followUid");
		// followOpr is -1 when the extra is absent.
		int followOpr = intent.getIntExtra("followOpr", -1);
		// The adapter exists only after handler message 0, so a broadcast that arrives earlier is
		// dropped.
		if (activity.adapter != null) {
			activity.adapter.updateFollowState(followUid, followOpr);
		}
	}
}
