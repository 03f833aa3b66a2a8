/*
 * The back button closes the baby chooser through finishWithResult, the same exit a row tap uses.
 * The action text does nothing.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.view.TopBarListener;

class BabyChoiceTitleBarListener implements TopBarListener {

    final BabyChoiceActivity activity;

    BabyChoiceTitleBarListener(BabyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        this.activity.finishWithResult();
    }

    @Override
    public void onActionTextClick() {

    }
}
