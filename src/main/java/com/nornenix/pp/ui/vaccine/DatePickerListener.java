/*
 * Handles the date picked in the detail screen's date dialog. It writes the activity's
 * vaccinateDate as a zero-padded yyyy-MM-dd string and shows it with its weekday, so
 * getWeekdayText must run after that field is updated.
 */
package com.nornenix.pp.ui.vaccine;

import android.widget.DatePicker;

import com.nornenix.pp.common.view.DateChangeListener;

class DatePickerListener implements DateChangeListener{
  final VaccineDetailActivity activity;
  DatePickerListener (VaccineDetailActivity activity){
     this.activity = activity;
  }
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			// The picker's month is zero-based, so one is added: March arrives as 2 and becomes
			// "03".
			monthOfYear = monthOfYear + 1;
			String yearStr = String.valueOf(year);
			String monthStr = String.valueOf(monthOfYear);
			if (monthOfYear < 10) {
				monthStr = "0" + String.valueOf(monthOfYear);
			}
			String dayStr = String.valueOf(dayOfMonth);
			if (dayOfMonth < 10) {
				dayStr = "0" + String.valueOf(dayOfMonth);
			}
			activity.vaccinateDate = yearStr + "-" + monthStr + "-" + dayStr;
			String weekday = activity.getWeekdayText();
			activity.displayDateTv.setText(activity.vaccinateDate + "(周"
					+ weekday + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
