/*
 * Click handler that switches the relation fragment to its friends view. relationFragment must
 * already exist.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	NextPageClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.relationFragment.showFriendsView();
	}
}
