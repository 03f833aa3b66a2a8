package com.nornenix.pp.common.view;

import android.widget.DatePicker;

/**
 * Receives the date confirmed in a BirthdayPickerDialog; monthOfYear starts at 0 as in
 * DatePicker.
 */
public interface DateChangeListener {
	/**
	 * Add 1 to monthOfYear for a calendar month, so 2 is March.
	 */
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
