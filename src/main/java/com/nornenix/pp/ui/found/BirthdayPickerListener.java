/*
 * Handles a date chosen for a height record. It packs the date into a yyyyMMdd integer and shows a
 * toast, leaving the old date, unless DateUtil.getMonthDiff against the current baby's birthday
 * lies from 0 to 80. Otherwise it stores the date on the activity and shows it formatted.
 */
package com.nornenix.pp.ui.found;

import android.widget.DatePicker;

import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.DateChangeListener;

class BirthdayPickerListener implements DateChangeListener {
    final RecordHeightActivity activity;

    BirthdayPickerListener(RecordHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from zero, so one is added; month and day are zero-padded, so
        // year 2019, month index 2, day 5 gives "2019" + "03" + "05" = 20190305.
        int i = monthOfYear + 1;
        String yearStr = String.valueOf(year);
        String monthStr = i < 10 ? new StringBuilder(String.valueOf(0)).append(String.valueOf(i)).toString() : String.valueOf(i);
        String dayStr = dayOfMonth < 10 ? new StringBuilder(String.valueOf(0)).append(String.valueOf(dayOfMonth)).toString() : String.valueOf(dayOfMonth);
        int time = Integer.valueOf(new StringBuilder(String.valueOf(yearStr)).append(monthStr).append(dayStr).toString());
        float monthDiff = DateUtil.getMonthDiff(time, AppContext.currentBaby.getBirthday());
        if (monthDiff > 80f || monthDiff < 0f) {
            ToastUtil.showToast(activity.context, "添加日期数据非法");
            return;
        }
        try {
            // recordTime is assigned before formatting, so it keeps the new date even if formatYmd
            // throws and the text is left unchanged.
            activity.recordTime = time;
            activity.dateText.setText(DateUtil.formatYmd(activity.recordTime, "-", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
