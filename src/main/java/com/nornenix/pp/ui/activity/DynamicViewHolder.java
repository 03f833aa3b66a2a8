/*
 * Holds the five views of a dynamic_item row. They are looked up once when the row is inflated and
 * reused through the row's tag in DynamicAdapter.getView.
 */
package com.nornenix.pp.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class DynamicViewHolder {
    TextView nameText;
    CircleView avatarView;
    ImageView mediaIcon;
    TextView timeText;
    TextView descText;
    final DynamicAdapter adapter;

    DynamicViewHolder(DynamicAdapter adapter) {
        this.adapter = adapter;
    }
}
