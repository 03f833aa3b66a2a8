/*
 * Toggles the happy-moment baby chooser whenever the attached view is clicked; the behaviour lives
 * in toggleBabyChoice.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class HappyMomentRefreshClickListener implements OnClickListener {

	final HappyMomentActivity activity;

	HappyMomentRefreshClickListener(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleBabyChoice();
	}
}
