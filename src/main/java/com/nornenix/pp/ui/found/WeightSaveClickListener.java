/*
 * Click handler that calls save on the weight screen through its WeightBackListener, used by the
 * top-bar dialog.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class WeightSaveClickListener implements View.OnClickListener {
	final WeightBackListener listener;

	WeightSaveClickListener(WeightBackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.save();
	}
}
