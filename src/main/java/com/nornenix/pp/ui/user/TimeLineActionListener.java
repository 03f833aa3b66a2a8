/*
 * Routes the top bar's back tap to exitWithResult and its action text tap to the "more" menu of
 * DetailActivity.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

class TimeLineActionListener implements TopBarListener {
	final DetailActivity activity;

	TimeLineActionListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.exitWithResult();
	}

	@Override
	public void onActionTextClick() {
		activity.showMoreMenu();
	}
}
