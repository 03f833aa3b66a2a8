/*
 * Opens the add-record editor for the growth screen's active tab and passes that tab's normal-low
 * value as the "default" extra. Height uses request code 1 and weight uses request code 0.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

// 跳转
class AddRecordClickListener implements OnClickListener {

	final RecordWeightHeightActivity activity;

	AddRecordClickListener(RecordWeightHeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// From 6 months of age no editor opens; the only feedback is that the value text is
		// repainted with a fixed colour.
		if (activity.ageMonths >= 6) {
			activity.valueText.setBackgroundColor(Color.parseColor("#888888"));
			return;
		}
		Intent recordIntent = new Intent();
		// Mode 0 selects height, and every other mode falls through to weight.
		if (activity.mode == 0) {
			recordIntent.setClass(activity.context, RecordHeightActivity.class);

			recordIntent.putExtra("default", activity.heightNormalLow);
			activity.startActivityForResult(recordIntent, 1);
		} else {
			recordIntent.setClass(activity.context, RecordWeightActivity.class);

			recordIntent.putExtra("default", activity.weightNormalLow);
			activity.startActivityForResult(recordIntent, 0);
		}

	}
}
