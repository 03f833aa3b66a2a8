/*
 * Title bar handler for the friend-choice screen: the back area calls finishActivity, and the
 * action text does nothing.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * 选择好友窗口事件响应类
 */
class FriendChoiceDialogListener implements TopBarListener {
    final FriendChoiceActivity owner;

    FriendChoiceDialogListener(FriendChoiceActivity activity) {
        owner = activity;
    }

    @Override
    public void onTopClick() {
        owner.finishActivity();
    }

    @Override
    public void onActionTextClick() {
    }

}
