package com.nornenix.pp.adapter;

import com.nornenix.pp.common.view.OnCommentClickListener;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

class CommentItemClickListener implements OnCommentClickListener {

    final GrowItemAdapter adapter;
    private final int position;
    private final HomeViewHolder holder;
    private final GrowItemInfo info;

    CommentItemClickListener(GrowItemAdapter ths,int position,HomeViewHolder holder,GrowItemInfo info){
        this.adapter = ths;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onCommentClick(CommentInfo commentInfo) {
        if (adapter.listener != null) {
            // The tapped comment is passed on so the reply can target it; the holder is kept for
            // the later rebind.
            adapter.pendingHolders.put(position, holder);
            adapter.listener.onReply(info, position, commentInfo);
        }
    }
}
