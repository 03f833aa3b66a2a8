/*
 * Passes a tap on a row's comment button to the adapter's actionListener as onCommentClick. Before
 * the call it stores the row's holder in pendingHolders under the position, replacing any holder
 * already stored there. When no listener is set, the tap does nothing.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 评论按钮点击事件监听器
 */
class CommentButtonClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemHolder holder;
    private final GrowItemInfo info;

    CommentButtonClickListener(GrowItemAdapter2 adapter, int position, GrowItemHolder holder, GrowItemInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.pendingHolders.put(position, holder);
            adapter.actionListener.onCommentClick(info, position);
        }
    }
}
