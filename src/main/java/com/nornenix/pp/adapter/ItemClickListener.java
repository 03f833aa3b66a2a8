/*
 * Calls onItemClick with the item and position captured when the listener was made, and does
 * nothing when the adapter has no action listener.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 点击事件监听器
 */
class ItemClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemInfo info;

    ItemClickListener(GrowItemAdapter2 adapter, GrowItemInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(info, position);
        }
    }
}
