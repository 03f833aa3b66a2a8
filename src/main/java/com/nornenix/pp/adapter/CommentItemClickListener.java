package com.nornenix.pp.adapter;

import com.nornenix.pp.common.view.OnCommentClickListener;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 评论项点击事件监听器
 */
class CommentItemClickListener implements OnCommentClickListener {
    /**
     * Forwards a tap on a single comment, for example to reply to it, and caches the row holder
     * first.
     */
    final GrowItemAdapter adapter;
    private final int position;
    private final GrowItemHolder holder;
    private final GrowItemInfo info;

    CommentItemClickListener(GrowItemAdapter adapter, int position, GrowItemHolder holder, GrowItemInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onCommentClick(CommentInfo comment) {
        if (adapter.actionListener != null) {
            // The holder is cached under the item position so the row can be updated once the
            // reply is done.
            adapter.pendingHolders.put(position, holder);
            adapter.actionListener.onCommentItemClick(info, position, comment);
        }
    }
}
