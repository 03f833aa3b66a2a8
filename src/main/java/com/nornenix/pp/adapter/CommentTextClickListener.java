/*
 * Handles a tap on the comment-area text the same way as the comment button. It stores the row's
 * holder in the adapter's pendingHolders under the position, then calls onCommentClick. When no
 * action listener is set, nothing happens.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 评论区文字点击事件监听器
 */
class CommentTextClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemHolder holder;
    private final GrowItemInfo info;

    CommentTextClickListener(GrowItemAdapter2 adapter, int position, GrowItemHolder holder, GrowItemInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            // Storing the holder before the callback means the holder is already in place by the
            // time the callback runs.
            adapter.pendingHolders.put(position, holder);
            adapter.actionListener.onCommentClick(info, position);
        }
    }
}
