/*
 * Validates a date picked for a weight record. A date between 0 and 80 months after the current
 * baby's birthday, as measured by DateUtil.getMonthDiff, is stored on the activity as a yyyyMMdd
 * integer and shown formatted.
 */
package com.nornenix.pp.ui.found;

import android.widget.DatePicker;

import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.DateChangeListener;

// 设置日期
class BirthdayDateListener implements DateChangeListener {

	final RecordWeightActivity activity;

	BirthdayDateListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int month, int day) {

		String str1, str2 = null, str3;
		// DatePicker months are zero-based, so one is added before padding.
		month += 1;
		str1 = String.valueOf(year);
		str2 = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
		str3 = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);

		// The padded parts join into one number; for example, year 2015, picker month 2 and day 7
		// become 20150307.
		int date = Integer.valueOf(str1 + str2 + str3);

		float distance = DateUtil.getMonthDiff(date, AppContext.currentBaby.getBirthday());

		// A date before birth or beyond 80 months shows a toast and leaves recordTime unchanged.
		if (distance > 80 || distance < 0) {
			ToastUtil.showToast(activity.context, "添加日期数据非法");
		} else {

			try {
				activity.recordTime = date;
				activity.dateText.setText(DateUtil.formatYmd(activity.recordTime, "-", true));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
