/*
 * Click listener for the happy-moment screen whose onClick does nothing; it only holds the
 * activity reference.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class HappyMomentNoopClickListener implements OnClickListener {

	final HappyMomentActivity activity;

	HappyMomentNoopClickListener(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
