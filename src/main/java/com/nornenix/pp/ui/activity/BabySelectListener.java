/*
 * Menu callback that turns a chosen row into an upload: the position indexes
 * AppContext.recordList, and that entry's bid goes to uploadPhotos together with the activity's
 * activityId. Cancelling does nothing.
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommonMenuListener;
import com.nornenix.pp.model.BabyInfo;

class BabySelectListener implements CommonMenuListener {

	final MakePhotoListActivity activity;

	BabySelectListener(MakePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onItemSelected(int position) {
		String selectedBid = ((BabyInfo) AppContext.recordList.get(position))
				.getBid();
		activity.uploadPhotos(selectedBid, activity.activityId);
	}
}
