/*
 * Opens the invite confirm dialog for a tapped friend row. It highlights the row, stores the
 * friend found at the same position in AppContext.itemList into owner.selectedFriend, and shows
 * the verify dialog.
 */
package com.nornenix.pp.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.FriendInfo;

/**
 * 好友选择项响应事件
 */
class FriendSelectListener implements AdapterView.OnItemClickListener {
    final FriendChoiceActivity owner;

    FriendSelectListener(FriendChoiceActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Any exception, such as a position beyond itemList, is printed and the dialog is not
        // shown, though the highlight may already be set.
        try {
            //处理控件选定状态
            owner.friendAdapter.setSelectedPosition(position);

            FriendInfo info = AppContext.itemList.get(position);
            owner.selectedFriend = info;
            owner.showVerifyDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
