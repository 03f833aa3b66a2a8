/*
 * Caches the four views of one baby calendar row so getItemView can refill a recycled row without
 * repeating the findViewById lookups.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 宝宝日历holder
 */
class BabyCalendarHolder {
    final BabyCalendarAdapter adapter;
    ImageView headPic;
    TextView titleView;
    TextView dateView;
    TextView descView;

    BabyCalendarHolder(BabyCalendarAdapter adapter){
        this.adapter = adapter;
    }
}
