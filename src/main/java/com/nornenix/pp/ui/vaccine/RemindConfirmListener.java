/*
 * Handles the confirm button of the remind dialog. It sets remindTimeSet to 1 and stores the
 * picked hour and minute as a zero-padded "HH:mm" remindTime, for example 9 and 5 become "09:05".
 * It shows that time after the chosen preDayOptions label and moves the activity's calendar to the
 * vaccination day at that time.
 */
package com.nornenix.pp.ui.vaccine;

import android.content.DialogInterface;

class RemindConfirmListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.remindTimeSet = 1;
		String hour = "";
		String minute = "";
		if (activity.remindHour < 10) {
			hour = "0" + activity.remindHour;
		} else {
			hour = activity.remindHour + "";
		}
		if (activity.remindMinute < 10) {
			minute = "0" + activity.remindMinute;
		} else {
			minute = activity.remindMinute + "";
		}
		activity.remindTime = hour + ":" + minute;
		activity.remindTimeTv.setText(activity.preDayOptions[activity.preDayIndex] + " " +
				activity.remindTime + "提醒");
		
		// vaccinateDate must be in "yyyy-MM-dd" form; a month part of "03" is parsed as 3 and
		// passed to the calendar as index 2.
		int y = Integer.parseInt(activity.vaccinateDate.split("-")[0]);
		int m = Integer.parseInt(activity.vaccinateDate.split("-")[1]);
		int d = Integer.parseInt(activity.vaccinateDate.split("-")[2]);
		activity.calendar.set(y, m - 1, d, activity.remindHour, activity.remindMinute);
		// showRemindDialog disabled this icon while the dialog was open, so it is re-enabled here.
		activity.vaccinateTimeIv.setEnabled(true);
	}
	
	final VaccineDetailActivity activity;
	RemindConfirmListener(VaccineDetailActivity activity){
		this.activity = activity; 
	}
}
