/*
 * Turns a date picked on the baby edit page into a yyyyMMdd integer, stores it on the activity and
 * on its baby record, then shows it as formatted text.
 */
package com.nornenix.pp.ui.baby;

import android.widget.DatePicker;

import com.nornenix.pp.common.view.DateChangeListener;
import com.nornenix.util.DateUtil;

class BabyBirthdayPickerListener implements DateChangeListener {
    final BabyInfoModifyActivity activity;

    BabyBirthdayPickerListener(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // The picker counts months from 0, so January arrives as 0 and becomes 1.
        int month = monthOfYear + 1;
        String str_year = String.valueOf(year);
        // Adding the int 0 to a String concatenates, so month 3 becomes "03" and the joined digits
        // stay eight long.
        String str_month = month < 10 ? 0 + String.valueOf(month) : String.valueOf(month);
        String str_day = dayOfMonth < 10 ? 0 + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
        this.activity.birthday = Integer.valueOf(str_year + str_month + str_day);

        this.activity.baby.setBirthday(this.activity.birthday);

        try {
            // A formatting exception is only logged.
            this.activity.birthdayText.setText(DateUtil.formatChineseDate(this.activity.birthday));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
