/*
 * The back button leaves the baby info page via finishWithResult. The action text opens the edit
 * page and passes the current baby as the "baby" extra.
 */
package com.nornenix.pp.ui.baby;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

class BabyInfoTitleBarListener implements TopBarListener{

    final BabyInfoActivity activity;

    BabyInfoTitleBarListener(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        this.activity.finishWithResult();
    }

    @Override
    public void onActionTextClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity.context, BabyInfoModifyActivity.class);
        intent.putExtra("baby", this.activity.babyInfo);
        // Request code 1 marks the edit page's reply when it returns to this activity.
        this.activity.startActivityForResult(intent, 1);
    }
}
