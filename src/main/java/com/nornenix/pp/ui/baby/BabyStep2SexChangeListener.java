/*
 * Stores the baby's gender chosen in step two: 1 for the boy button and 0 for the girl button. Any
 * other checked id keeps the previous value.
 */
package com.nornenix.pp.ui.baby;

import android.widget.RadioGroup;

import com.nornenix.pp.R;

class BabyStep2SexChangeListener implements RadioGroup.OnCheckedChangeListener {

    final AddBabyStep2Activity activity;

    BabyStep2SexChangeListener(AddBabyStep2Activity activity){
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.add_baby2_sex_boy) {
            this.activity.gender = 1;
        }
        else if (i == R.id.add_baby2_sex_girl) {
            this.activity.gender = 0;
        }
    }

}
