/*
 * Top-bar listener for FoodStepActivity: the top item closes the activity and the action text does
 * nothing.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.view.TopBarListener;

class FoodStepTopListener implements TopBarListener {
	final FoodStepActivity activity;

	FoodStepTopListener(FoodStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		this.activity.finish();
	}

	@Override
	public void onActionTextClick() {
	}
}
