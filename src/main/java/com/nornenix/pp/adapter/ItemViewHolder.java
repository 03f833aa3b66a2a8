package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 活动历史Item
 */
class ItemViewHolder {
    final ActivityHistoryAdapter adapter;
    
    ImageView icon;
    TextView titleView;
    TextView subtitleView;
    LinearLayout container;
    
    /**
     * The holder caches the icon, the titles and the container of one history row.
     */
    ItemViewHolder(ActivityHistoryAdapter adapter){
        this.adapter = adapter;
    }
}
