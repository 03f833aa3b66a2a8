package com.nornenix.pp.adapter;

import com.nornenix.pp.common.view.OnPositionChangedListener;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 宝贝圈列表中媒体点击监听器
 */
class PhotoPageChangeListener implements OnPositionChangedListener {
    /**
     * Reports the tapped media's index together with the list position of the item that shows it.
     */
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemInfo info;

    PhotoPageChangeListener(GrowItemAdapter2 adapter, GrowItemInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onPositionChanged(int newPosition) {
        // Negative page indexes are never forwarded, so the listener only sees valid pages.
        if (adapter.actionListener != null && newPosition >= 0) {
            adapter.actionListener.onPhotoPageChanged(info, newPosition, position);
        }
    }
}
