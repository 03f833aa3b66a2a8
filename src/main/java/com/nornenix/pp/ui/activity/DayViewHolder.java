/*
 * Caches the day header TextView of a message_item_day row, stored as the row's tag by
 * DynamicAdapter.
 */
package com.nornenix.pp.ui.activity;

import android.widget.TextView;

class DayViewHolder {
    TextView dayText;
    final DynamicAdapter adapter;

    DayViewHolder(DynamicAdapter adapter) {
        this.adapter = adapter;
    }
}
