/*
 * Uses the item and position captured when the listener was made, and passes 1 as the last
 * argument of onMediaClick, where FirstMediaClickListener passes 0.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 宝贝圈列表中“+关注”按钮点击事件监听器
 */
class SecondMediaClickListener implements View.OnClickListener {
    /**
     * Forwards a tap on the follow button through onMediaClick with 1 (follow).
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
        if (adapter.actionListener != null) {
            adapter.actionListener.onMediaClick(info, position, 1);
        }
    }
}
