/*
 * Click handler that forwards each click straight to MainActivity.toggleBabyChoice, with no checks
 * of its own.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ActionClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleBabyChoice();
	}
}
