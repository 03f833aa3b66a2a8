/*
 * Turns a tap inside a row's media grid into onMediaClick, with the tapped media index and the row
 * position.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.common.view.OnPositionChangedListener;
import com.nornenix.pp.model.GrowItemInfo;

class MediaItemClickListener implements OnPositionChangedListener {

    final GrowItemAdapter adapter;
    private final GrowItemInfo info;
    private final int position;

    MediaItemClickListener(GrowItemAdapter ths,GrowItemInfo info,int position){
        this.adapter = ths;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onPositionChanged(int positon) {
        // Negative indexes are ignored.
        if (adapter.listener != null && positon >= 0) {
            adapter.listener.onMediaClick(info, positon, position);
        }
    }
}
