/*
 * Maps the edit page's title bar. The back button goes through confirmExit rather than closing at
 * once, and the action text calls saveBaby.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.view.TopBarListener;

class BabyInfoModifyTitleBarListener implements TopBarListener {

    final BabyInfoModifyActivity activity;

    BabyInfoModifyTitleBarListener(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        this.activity.confirmExit();
    }

    @Override
    public void onActionTextClick() {
        this.activity.saveBaby();
    }
}
