/*
 * Switches an item's showAllComments flag and redraws the list, but only when the item has more
 * than five comments. An item with 6 comments toggles; one with 5 or a null list ignores the tap.
 * The item is looked up in adapter.items by the stored position when the tap happens, not when the
 * listener is made.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 展开或收起全部评论点击事件监听器
 */
class ExpandCommentsClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final int position;

    ExpandCommentsClickListener(GrowItemAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (((GrowItemInfo) adapter.items.get(position)).getCommentList() != null
                && ((GrowItemInfo) adapter.items.get(position)).getCommentList().size() > 5) {
            if (((GrowItemInfo) adapter.items.get(position)).isShowAllComments()) {
                ((GrowItemInfo) adapter.items.get(position)).setShowAllComments(false);
            } else {
                ((GrowItemInfo) adapter.items.get(position)).setShowAllComments(true);
            }
            // The redraw rebinds the rows, which is what lets the new flag take effect.
            adapter.notifyDataSetChanged();
        }
    }
}
