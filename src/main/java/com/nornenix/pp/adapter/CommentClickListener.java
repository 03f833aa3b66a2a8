/*
 * Handles a tap on a row's comment button: when a listener is set, it parks the row's holder in
 * the adapter's pendingHolders under the row position, then asks the listener to comment.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

class CommentClickListener implements View.OnClickListener {

    final GrowItemAdapter adapter;
    private final int position;
    private final HomeViewHolder holder;
    private final GrowItemInfo info;

    CommentClickListener(GrowItemAdapter ths,int position,HomeViewHolder holder,GrowItemInfo info){
        this.adapter = ths;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Stored first so that replaceComments can rebind this holder when the new comment
            // list arrives.
            adapter.pendingHolders.put(position, holder);
            adapter.listener.onComment(info, position);
        }
    }
}
