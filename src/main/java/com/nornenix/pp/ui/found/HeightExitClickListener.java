/*
 * Click handler that closes RecordHeightActivity without saving; it is passed to the back-key
 * dialog as the first listener.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class HeightExitClickListener implements View.OnClickListener {
	final RecordHeightActivity activity;

	HeightExitClickListener(RecordHeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
