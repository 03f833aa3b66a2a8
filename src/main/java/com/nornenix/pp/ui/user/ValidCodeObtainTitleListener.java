package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Back closes the screen; "next" checks the typed code.
 */
class ValidCodeObtainTitleListener implements TopBarListener {
	final ValidCodeObtainActivity activity;

	ValidCodeObtainTitleListener(ValidCodeObtainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
		// "next" in the top bar; the code is checked in the activity.
		activity.checkValidCode();
	}
}
