/*
 * Opens a tapped weight history entry in RecordWeightActivity with request code 0, the code also
 * used for adding weights. Unlike the height list, this path applies no age cutoff.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class WeightRecordItemClickListener implements OnItemClickListener {

	final RecordWeightHeightActivity activity;

	WeightRecordItemClickListener(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions outside weightHistory, including negative ones, are ignored.
		if (position < 0 || activity.weightHistory.size() <= position) {
			return;
		}

		try {
			Intent it = new Intent();
			it.setClass(activity.context, RecordWeightActivity.class);
			// The entry must be Serializable to travel as an extra; a failed cast is caught and
			// printed below.
			it.putExtra("record", (Serializable) (activity.weightHistory.get(position)));
			activity.startActivityForResult(it, 0);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
