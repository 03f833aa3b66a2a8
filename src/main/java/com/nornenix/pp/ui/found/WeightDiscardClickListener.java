/*
 * Click handler that finishes the weight screen through its WeightBackListener and drops any
 * unsaved change.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class WeightDiscardClickListener implements View.OnClickListener {
	final WeightBackListener listener;

	WeightDiscardClickListener(WeightBackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.finish();
	}
}
