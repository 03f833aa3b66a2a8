/*
 * Step two's title bar. The left button closes the page with finish, and the right action text
 * does nothing.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.view.TopBarListener;

class BabyStep2TitleBarListener implements TopBarListener{

    final AddBabyStep2Activity activity;

    BabyStep2TitleBarListener(AddBabyStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        //点击头部左侧按钮
        this.activity.finish();

    }

    @Override
    public void onActionTextClick() {
        //点击头部右侧按钮


    }

}
