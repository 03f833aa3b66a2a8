/*
 * Top-bar listener for ActivityHistoryActivity: a tap on the top bar finishes the activity, and a
 * tap on the action text does nothing.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.common.view.TopBarListener;

class ActivityHistoryBackListener implements TopBarListener {
	final ActivityHistoryActivity activity;

	ActivityHistoryBackListener(ActivityHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {

	}

}
