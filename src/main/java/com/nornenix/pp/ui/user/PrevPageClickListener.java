/*
 * Click handler that switches the relation fragment to its family view. relationFragment must
 * already exist.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	PrevPageClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.relationFragment.showFamilyView();
	}
}
