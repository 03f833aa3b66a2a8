package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.parser.FamilyListParser;
import com.nornenix.pp.model.ParserFamilyInfo;

/**
 * Background load of cached friends from the database and of cached family JSON from preferences.
 */
class FamilyLoaderThread extends Thread {
	final RelationFragment fragment;
	
	FamilyLoaderThread(RelationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A failed database read leaves AppContext.itemList as it was.
		try {
			AppContext.itemList = DaoManager.getInstance(
					fragment.context).getFriendDao()
					.findFriends(AppContext.currentUser.getUid());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing cache gives an empty string to the parser.
		String json = AppContext.getPreferences().getString(
				CacheKeys.prefixWithUserId("family"), "");
		FamilyListParser parser = new FamilyListParser();
		// Written from this worker thread with no synchronisation; the cached families are then shown
		// as a refresh (message 5), which also asks the server for fresh ones.
		fragment.familyParser = (ParserFamilyInfo) parser.parse(json);
		fragment.setNeedsRefresh(true);
		fragment.loadFamilies(true);
		super.run();
	}
}
