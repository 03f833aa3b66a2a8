/*
 * Calls onMoreClick with the item and position captured when the listener was made, and skips the
 * call when no action listener is set.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 点击事件监听器
 */
class ItemMoreClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemInfo info;

    ItemMoreClickListener(GrowItemAdapter2 adapter, GrowItemInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onMoreClick(info, position);
        }
    }
}
