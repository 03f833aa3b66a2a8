/*
 * Sends a tap on one comment to the adapter that built the row. For GrowItemAdapter2 it calls
 * onCommentItemClick on actionListener; for the timeline's GrowItemAdapter it calls onReply on
 * listener. The constructor that is used sets exactly one of adapter and timelineAdapter, along
 * with the matching holder field. In both paths, the holder is stored in that adapter's
 * pendingHolders under the position before the callback, and nothing happens when no listener is
 * set.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.common.view.OnCommentClickListener;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 评论项点击事件监听器
 */
class CommentItemClickListener implements OnCommentClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;
    private final GrowItemHolder holder;
    private final GrowItemInfo info;
    /** Set instead of adapter for a row of the timeline's GrowItemAdapter. */
    final GrowItemAdapter timelineAdapter;
    private final HomeViewHolder homeHolder;

    CommentItemClickListener(GrowItemAdapter2 adapter, int position, GrowItemHolder holder, GrowItemInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
        this.timelineAdapter = null;
        this.homeHolder = null;
    }

    /**
     * Timeline form: adapter and holder stay null, so onCommentClick must take the timelineAdapter
     * branch.
     */
    CommentItemClickListener(GrowItemAdapter ths,int position,HomeViewHolder holder,GrowItemInfo info){
        this.timelineAdapter = ths;
        this.position = position;
        this.homeHolder = holder;
        this.info = info;
        this.adapter = null;
        this.holder = null;
    }

    @Override
    public void onCommentClick(CommentInfo comment) {
        // The timeline branch is checked first, and its return stops the code below from
        // dereferencing adapter, which is null for timeline rows.
        if (timelineAdapter != null) {
            if (timelineAdapter.listener != null) {
                timelineAdapter.pendingHolders.put(position, homeHolder);
                timelineAdapter.listener.onReply(info, position, comment);
            }
            return;
        }
        if (adapter.actionListener != null) {
            adapter.pendingHolders.put(position, holder);
            adapter.actionListener.onCommentItemClick(info, position, comment);
        }
    }
}
