/*
 * Turns a tap on a cell of the like grid into the user at the same index in the item's like list
 * and passes that user to onLikeUserClick. The grid cells must be in the same order as
 * getLikeList.
 */
package com.nornenix.pp.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 查看赞列表中的某个用户监听器
 */
class LikeUserClickListener implements AdapterView.OnItemClickListener {
    final GrowItemAdapter2 adapter;
    private final GrowItemInfo info;

    LikeUserClickListener(GrowItemAdapter2 adapter, GrowItemInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onLikeUserClick((BaseUserInfo) info.getLikeList().get(position));
        }
    }
}
