package com.nornenix.pp.ui.user;

import android.view.View;

/**
 * Close button of the lead dialog shown after adding a baby.
 */
class MainDismissClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// leadDialog may be null, and the click then does nothing.
		if (activity.leadDialog != null) {
			activity.leadDialog.dismiss();
		}
	}
}
