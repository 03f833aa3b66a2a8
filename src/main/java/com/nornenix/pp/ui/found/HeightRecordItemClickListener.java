/*
 * Opens an existing height history entry in the height editor. It uses request code 1, the same
 * code used when adding a new height.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class HeightRecordItemClickListener implements OnItemClickListener {

	final RecordWeightHeightActivity activity;

	HeightRecordItemClickListener(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Editing is blocked once ageMonths reaches 6, the same cutoff the add button and top bar
		// apply.
		if (activity.ageMonths >= 6) {
			return;
		}
		// Positions outside heightHistory, including negative ones, are ignored.
		if (position < 0 || activity.heightHistory.size() <= position) {
			return;
		}

		try {
			Intent it = new Intent();
			it.setClass(activity.context, RecordHeightActivity.class);
			// The record travels as a Serializable extra; a failed cast is caught and printed
			// below.
			it.putExtra("record", (Serializable) (activity.heightHistory.get(position)));
			activity.startActivityForResult(it, 1);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
