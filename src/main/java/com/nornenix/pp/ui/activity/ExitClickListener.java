/*
 * Click handler that sets the activity's exitRequested flag before finishing it, so pending upload
 * callbacks and runnables stop acting on the activity.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final MakePhotoListActivity activity;

	ExitClickListener(MakePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitRequested = true;
		activity.finish();
	}
}
