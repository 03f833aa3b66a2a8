package com.nornenix.pp.common.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date picker dialog for birthdays and record dates. The chosen date goes to a DateChangeListener
 * as year/month/day, or to an OnBirthdaySelectedListener as one yyyyMMdd number.
 */
public class BirthdayPickerDialog extends DatePickerDialog implements DatePickerDialog.OnDateSetListener {

	/**
	 * Receives the chosen date as yyyyMMdd, e.g. 20150307.
	 */
	public interface OnBirthdaySelectedListener {
		public void onSelected(int birthday);
	}

	private DateChangeListener dateListener;
	private OnBirthdaySelectedListener birthdayListener;
	private final boolean updateTitle;

	/**
	 * @param monthOfYear the month to open on, starting at 1 as in yyyyMMdd
	 * @param updateTitle the title follows the date while it is being picked
	 * @param limitToToday dates after today cannot be picked
	 */
	public BirthdayPickerDialog(Context context, int theme, DateChangeListener listener, int year,
			int monthOfYear, int dayOfMonth, boolean updateTitle, boolean limitToToday) {
		this(context, theme, year, monthOfYear, dayOfMonth, updateTitle, limitToToday);
		this.dateListener = listener;
	}

	public BirthdayPickerDialog(Context context, int theme, OnBirthdaySelectedListener listener, int year,
			int monthOfYear, int dayOfMonth, boolean updateTitle, boolean limitToToday) {
		this(context, theme, year, monthOfYear, dayOfMonth, updateTitle, limitToToday);
		this.birthdayListener = listener;
	}

	private BirthdayPickerDialog(Context context, int theme, int year, int monthOfYear, int dayOfMonth,
			boolean updateTitle, boolean limitToToday) {
		// DatePickerDialog months start at 0, so a 1-based month 3 (March) is passed as 2.
		super(context, theme, null, year, monthOfYear - 1, dayOfMonth);
		this.updateTitle = updateTitle;
		// The listener is set after super() with null, so that this dialog itself receives
		// onDateSet.
		setOnDateSetListener(this);
		if (limitToToday) {
			// The upper bound is the moment of construction, not the moment of picking.
			getDatePicker().setMaxDate(System.currentTimeMillis());
		}
		showTitle(year, monthOfYear - 1, dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		if (updateTitle) {
			showTitle(year, monthOfYear, dayOfMonth);
		}
	}

	private void showTitle(int year, int monthOfYear, int dayOfMonth) {
		// The month goes back to 1-based for display: monthOfYear 2 shows as 3月.
		setTitle(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Both listeners are checked, but each public constructor sets only one of them.
		if (dateListener != null) {
			dateListener.onDateSet(view, year, monthOfYear, dayOfMonth);
		}
		if (birthdayListener != null) {
			// yyyyMMdd: with year 2015, monthOfYear 2 and day 7, 2015*10000 + 3*100 + 7 =
			// 20150307.
			birthdayListener.onSelected(year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth);
		}
	}
}
