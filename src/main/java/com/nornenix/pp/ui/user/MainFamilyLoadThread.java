package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;

/**
 * Loads the family's babies for the main screen off the UI thread: the last chosen baby id from
 * preferences and, when the list is not in memory (a start with a saved session), the babies cached
 * in the database. Message 6 then builds the tabs; with no baby at all, message 0 leads to adding one.
 */
class MainFamilyLoadThread extends Thread {

	final MainActivity activity;

	MainFamilyLoadThread(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The key carries the user id, so each user keeps their own last baby. It is empty
			// when none was chosen.
			activity.lastBid = AppContext.getPreferences().getString(CacheKeys.prefixWithUserId("last_bid"), "");
			// An empty in-memory list is also reloaded from the database.
			if (AppContext.recordList == null || AppContext.recordList.size() == 0) {
				AppContext.recordList = AppContext.getDbHelper().getBabyDao().findBabies(AppContext.currentUser.getUid());
			}
		} catch (Exception e) {
			// A failed read is only printed. The check below then sends message 0 if no babies are
			// known.
			e.printStackTrace();
		}
		if (AppContext.recordList != null && AppContext.recordList.size() > 0) {
			activity.handler.sendEmptyMessage(6);
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
