/*
 * Click handler that runs RecordHeightActivity.save; it is passed to the back-key dialog as the
 * second listener.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class HeightSaveClickListener implements View.OnClickListener {
	final RecordHeightActivity activity;

	HeightSaveClickListener(RecordHeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.save();
	}
}
