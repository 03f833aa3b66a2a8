package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 成长故事列表中第一张照片或第一个视频点击事件监听器
 */
class FirstMediaClickListener implements View.OnClickListener {
    /**
     * Forwards a tap on the item's first media as media index 0.
     */
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemInfo info;

    FirstMediaClickListener(GrowItemAdapter2 adapter, GrowItemInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no action listener is set.
        if (adapter.actionListener != null) {
            adapter.actionListener.onMediaClick(info, position, 0);
        }
    }
}
