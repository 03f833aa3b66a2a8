/*
 * Marks the tapped row as selected, takes the baby at the same position in AppContext.recordList
 * and closes the chooser with it.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.BabyInfo;

class BabyChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final BabyChoiceActivity activity;

    BabyChoiceItemClickListener(BabyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.activity.adapter.setSelectedIndex(i);
        // Adapter positions must follow the order of AppContext.recordList, whose entries must be
        // BabyInfo.
        this.activity.selectedBaby = (BabyInfo) AppContext.recordList.get(i);
        this.activity.finishWithResult();
    }
}
