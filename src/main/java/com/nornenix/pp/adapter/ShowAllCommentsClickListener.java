/*
 * Toggles a post between showing all its comments and showing only the latest ones, then redraws
 * the list so bindComments picks the matching view.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

class ShowAllCommentsClickListener implements View.OnClickListener{

    final GrowItemAdapter adapter;
    private final int position;

    ShowAllCommentsClickListener(GrowItemAdapter ths,int position){
        this.adapter = ths;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Lists of five or fewer comments are never toggled, so a tap on them does nothing.
        if (((GrowItemInfo) adapter.items.get(position)).getCommentList() != null
                && ((GrowItemInfo) adapter.items.get(position)).getCommentList().size() > 5) {
            if (((GrowItemInfo) adapter.items.get(position)).isShowAllComments()) {
                ((GrowItemInfo) adapter.items.get(position)).setShowAllComments(false);
            } else {
                ((GrowItemInfo) adapter.items.get(position)).setShowAllComments(true);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
