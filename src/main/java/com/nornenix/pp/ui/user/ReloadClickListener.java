/*
 * Click handler that calls activity.loadBabyList() again each time it is clicked.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ReloadClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadBabyList();
	}
	
}
