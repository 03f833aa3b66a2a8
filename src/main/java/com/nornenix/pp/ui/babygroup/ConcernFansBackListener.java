/*
 * Top-bar listener for ConcernAndFansActivity: a tap on the top bar finishes it with result code 8
 * and an empty intent.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

class ConcernFansBackListener implements TopBarListener {
	final ConcernAndFansActivity activity;

	ConcernFansBackListener(ConcernAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		Intent intent = new Intent();
		// UserInfoDetailActivity reloads its counters only when result 8 comes back for its
		// request 10.
		activity.setResult(8, intent);
		activity.finish();
	}

	@Override
	public void onActionTextClick() {

	}
}
