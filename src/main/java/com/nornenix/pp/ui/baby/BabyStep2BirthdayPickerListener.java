/*
 * Converts the date chosen in step two into a yyyyMMdd integer on the activity and shows it as
 * formatted text. Unlike the edit page's picker, it updates no baby record.
 */
package com.nornenix.pp.ui.baby;

import android.widget.DatePicker;

import com.nornenix.pp.common.view.DateChangeListener;
import com.nornenix.util.DateUtil;

class BabyStep2BirthdayPickerListener implements DateChangeListener {
    final AddBabyStep2Activity activity;

    BabyStep2BirthdayPickerListener(AddBabyStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Picker months start at 0, so 11 becomes 12.
        int month = monthOfYear + 1;
        String str_year = String.valueOf(year);
        // Adding the int 0 to a String concatenates, so 5 becomes "05" and each part keeps a fixed
        // width.
        String str_month = month < 10 ? 0 + String.valueOf(month) : String.valueOf(month);
        String str_day = dayOfMonth < 10 ? 0 + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
        this.activity.birthday = Integer.valueOf(str_year + str_month + str_day);

        try {
            // If formatting throws, the exception is logged and the previous text stays.
            this.activity.birthdayText.setText(DateUtil.formatChineseDate(this.activity.birthday));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
