/*
 * Finishes the information screen on click, returning to the activity beneath it on the back
 * stack.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class InformationFinishClickListener implements OnClickListener {

	final InformationActivity activity;

	InformationFinishClickListener(InformationActivity informationActivity) {
		this.activity = informationActivity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
}
