/*
 * Handles a pick from the happy-moment baby chooser. It hides the chooser, and if a different baby
 * was picked it makes that baby current, refreshes the title and reloads the share page.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nornenix.util.Logger;
import com.nornenix.pp.AppContext;

class BabySelectListener implements OnItemClickListener {

	final HappyMomentActivity activity;

	BabySelectListener(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			activity.hideBabyChoice();
			// Positions index AppContext.recordList directly, so picking the baby already shown
			// only closes the chooser.
			if (activity.currentBaby.getBid().equals(AppContext.recordList.get(position).getBid())) {
				return;
			}
			activity.currentBaby = AppContext.recordList.get(position);
			Logger.logError("HappyMoment", "bid : " + activity.currentBaby.getBid());
			activity.updateTitle();

			// Clearing isReady re-arms progress reporting in HappyMomentChromeClient for the page
			// about to load.
			activity.isReady = false;
			activity.loadShareUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
