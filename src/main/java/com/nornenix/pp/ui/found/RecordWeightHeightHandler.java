/*
 * Handles messages for the growth record screen. Message 0, sent after records load, dismisses the
 * loading dialog and shows the height tab when mode is 0 or the weight tab otherwise. Messages 1
 * and 2 only dismiss the dialog.
 */
package com.nornenix.pp.ui.found;

import android.os.Handler;
import android.os.Message;

class RecordWeightHeightHandler extends Handler {

	final RecordWeightHeightActivity activity;

	RecordWeightHeightHandler(RecordWeightHeightActivity growthInformationActivity) {

		this.activity = growthInformationActivity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}

			if (activity.mode != 0) {

				activity.showWeightTab();

			} else {
				activity.showHeightTab();

			}

			break;

		case 1:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			break;

		case 2:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			break;

		}
	}

}
