package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 成长故事列表中第二张照片或第二个视频点击事件监听器
 */
class SecondMediaClickListener implements View.OnClickListener {
    /**
     * Forwards a tap on the item's second media as media index 1.
     */
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemInfo info;

    SecondMediaClickListener(GrowItemAdapter2 adapter, GrowItemInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no action listener is set.
        if (adapter.actionListener != null) {
            adapter.actionListener.onMediaClick(info, position, 1);
        }
    }
}
