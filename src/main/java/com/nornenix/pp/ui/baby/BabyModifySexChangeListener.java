/*
 * Keeps the edit page's gender field in step with the sex radio group. The boy button sets 1 and
 * the girl button sets 0; any other id leaves the value unchanged.
 */
package com.nornenix.pp.ui.baby;

import android.widget.RadioGroup;

import com.nornenix.pp.R;

class BabyModifySexChangeListener implements RadioGroup.OnCheckedChangeListener {

    final BabyInfoModifyActivity activity;

    BabyModifySexChangeListener(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.modify_baby_sex_boy) {
            this.activity.gender = 1;
        } else if (i == R.id.modify_baby_sex_girl) {
            this.activity.gender = 0;
        }
    }
}
