/*
 * Handles the family choice page's title bar. The left button leaves through exitPage, and the
 * action text opens step two with the chosen family id.
 */
package com.nornenix.pp.ui.baby;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

class AddBabyFamilyChoiceTitleBarListener implements TopBarListener {
 final AddBabyFamilyChoiceActivity activity;

    AddBabyFamilyChoiceTitleBarListener(AddBabyFamilyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        this.activity.exitPage();
    }

    @Override
    public void onActionTextClick() {
        Intent intent = new Intent();
        try {
            // currentFid is set by FamilyItemClickListener when a row is tapped.
            intent.putExtra("fid", this.activity.currentFid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        intent.setClass(this.activity.context, AddBabyStep2Activity.class);
        this.activity.startActivity(intent);
        // Finishing keeps this page out of the back stack.
        this.activity.finish();
    }
}
