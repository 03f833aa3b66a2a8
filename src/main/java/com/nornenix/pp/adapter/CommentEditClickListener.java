/*
 * Handles a tap on the row's comment input text. It does exactly what the comment-button handler
 * does: it parks the holder by position, then calls onComment.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

class CommentEditClickListener implements View.OnClickListener {


    final GrowItemAdapter adapter;
    private final int position;
    private final HomeViewHolder holder;
    private final GrowItemInfo info;

    CommentEditClickListener(GrowItemAdapter ths,int position,HomeViewHolder holder,GrowItemInfo info){
        this.adapter = ths;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Without this entry, replaceComments would update the data but not redraw this row.
            adapter.pendingHolders.put(position, holder);
            adapter.listener.onComment(info, position);
        }
    }

}
