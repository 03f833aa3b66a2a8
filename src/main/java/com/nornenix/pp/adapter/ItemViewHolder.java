/*
 * Keeps the picture, description, join-number text and root layout of one activity history row,
 * with its ActivityHistoryAdapter, for view reuse.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 活动历史Item
 */
class ItemViewHolder {
    final ActivityHistoryAdapter adapter;
    
    ImageView picView;
    TextView descText;
    TextView joinNumText;
    LinearLayout rootLayout;
    
    ItemViewHolder(ActivityHistoryAdapter adapter){
        this.adapter = adapter;
    }
}
