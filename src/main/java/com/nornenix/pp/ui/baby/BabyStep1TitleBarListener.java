/*
 * Title bar of the first add-baby page. The left button calls b on the activity's menu, and the
 * right button opens MessageActivity without closing this page.
 */
package com.nornenix.pp.ui.baby;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.ui.user.MessageActivity;

//头部按钮的点击事件监听
class BabyStep1TitleBarListener implements TopBarListener {

    final AddBabyStep1Activity activity;

    BabyStep1TitleBarListener(AddBabyStep1Activity activity){
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        //点击头部左侧按钮
        if (this.activity.menu != null) {
            // Skipped while menu is null, so a tap before it is set does nothing.
            this.activity.menu.b();
        }
    }

    @Override
    public void onActionTextClick() {
        //点击头部右侧按钮
        Intent intent = new Intent();
        intent.setClass(this.activity.context, MessageActivity.class);
        this.activity.startActivity(intent);
    }
}
