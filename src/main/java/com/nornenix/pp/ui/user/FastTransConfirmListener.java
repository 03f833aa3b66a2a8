package com.nornenix.pp.ui.user;

import android.view.View;

/**
 * OK of the "PC transfer finished" notice; the dialog closes itself, nothing else is to be done.
 */
class FastTransConfirmListener implements View.OnClickListener {

	/**
	 * onClick reads nothing from this receiver.
	 */
	final FastTransFinishReceiver receiver;

	FastTransConfirmListener(FastTransFinishReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
	}
}
