/*
 * Records the relation chosen in step two. The pa button sets 1, the ma button sets 2, and other
 * ids leave the value. BabyStep2AddCallback later maps 1 and 2 to the user's gender.
 */
package com.nornenix.pp.ui.baby;

import android.widget.RadioGroup;

import com.nornenix.pp.R;

class BabyStep2RelationChangeListener implements RadioGroup.OnCheckedChangeListener {

    final AddBabyStep2Activity activity;

    BabyStep2RelationChangeListener(AddBabyStep2Activity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.add_baby2_relation_pa) {
            this.activity.relation = 1;

        }
        else if (i == R.id.add_baby2_relation_ma) {
            this.activity.relation = 2;
        }
    }

}
