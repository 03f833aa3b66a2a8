/*
 * Handles the cancel button of the remind dialog: it closes the dialog, sets remindTimeSet to 0 so
 * saveAndExit restores the stored remind values, and re-enables the time icon.
 */
package com.nornenix.pp.ui.vaccine;

import android.content.DialogInterface;

class RemindCancelListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.remindTimeSet = 0;
		activity.vaccinateTimeIv.setEnabled(true);
	}

	final VaccineDetailActivity activity;
	RemindCancelListener(VaccineDetailActivity activity){
		this.activity = activity; 
	}
}
