/*
 * Click listener whose onClick does nothing, so a view given it takes clicks without any effect.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

/**
 * 空点击事件响应类
 */
class EmptyClickListener implements View.OnClickListener{
    final FriendBabyTimeLine owner;

    EmptyClickListener(FriendBabyTimeLine activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
