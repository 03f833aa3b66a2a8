package com.nornenix.pp.ui.babygroup;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.BabyInfo;

/**
 * Chooses the baby the story is posted for; the list shows AppContext.recordList in order.
 */
class BabyItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoStoryReleaseActivity activity;

	BabyItemClickListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes recordList directly, so the list must show it unfiltered and in order.
		// The cast assumes every entry is a BabyInfo.
		activity.currentBaby = (BabyInfo) AppContext.recordList.get(position);
		activity.babyAdapter.setSelectedIndex(position);
	}
}
