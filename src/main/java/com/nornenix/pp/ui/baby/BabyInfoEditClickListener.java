/*
 * Each click on the attached view asks the baby info page to delete the baby.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;

class BabyInfoEditClickListener implements View.OnClickListener {

    final BabyInfoActivity activity;

    BabyInfoEditClickListener(BabyInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
       this.activity.deleteBaby();
    }
}
