/*
 * Click handler that reloads the timeline after a deletion. It only does so when the timeline
 * fragment, current baby and record list all exist; otherwise the click does nothing.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.AppContext;

class MainRefreshClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MainRefreshClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.timelineFragment != null && AppContext.currentBaby != null && AppContext.recordList != null){
			activity.timelineFragment.reloadAfterDelete();
		}
	}
	
}
