/*
 * When the timeline reports it is ready, updates the title for the current baby. It also sets
 * CacheKeys.relationRedrawPending and dynamicRefreshPending for other views to pick up.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.fragment.ReadyListener;
import com.nornenix.pp.labels.CacheKeys;

class MainRefreshListener implements ReadyListener {
	
	final MainActivity activity;
	
	MainRefreshListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReady() {
		activity.updateTitleWithBaby();
		CacheKeys.relationRedrawPending = true;
		CacheKeys.dynamicRefreshPending = true;
	}
}
