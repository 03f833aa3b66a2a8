/*
 * Handles the bind-phone screen's title bar: the back area closes the screen, and the action text
 * opens MainActivity with the "shouldLogin" extra set to true.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * 绑定手机号界面标题栏事件响应类
 */
class BindPhoneTopBarListener implements TopBarListener {
    final BindPhoneNumberActivity owner;

    BindPhoneTopBarListener(BindPhoneNumberActivity activity) {
        owner = activity;
    }

    @Override
    public void onTopClick() {
        owner.finish();
    }

    @Override
    public void onActionTextClick() {
        Intent intent = new Intent(owner.context, MainActivity.class);
        intent.putExtra("shouldLogin", true);
        owner.startActivity(intent);
    }

}
