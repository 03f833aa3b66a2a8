package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Back closes the screen; "next" checks the typed code and binds the number.
 */
class ValidCodeCheckTitleListener implements TopBarListener {
	final ValidCodeCheckActivity activity;

	ValidCodeCheckTitleListener(ValidCodeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
		// The top bar's action text; the check and the binding live in the activity.
		activity.checkValidCode();
	}
}
