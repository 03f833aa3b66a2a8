/*
 * Reaches the family choice activity through FamilyChoiceHandler. It highlights the tapped row and
 * stores that family's fid as currentFid, which the title bar's action text later passes to step
 * two.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.model.BaseFamilyInfo;

class FamilyItemClickListener implements AdapterView.OnItemClickListener {

    final FamilyChoiceHandler adapterHolder;

    FamilyItemClickListener(FamilyChoiceHandler adapterHolder) {
        this.adapterHolder = adapterHolder;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.adapterHolder.activity.adapter.setSelectedPosition(i);
        // Row positions must match familyList order, including the fixed last entry added by
        // FamilyLoadCallback.
        this.adapterHolder.activity.currentFid = ((BaseFamilyInfo) this.adapterHolder.activity.familyList.get(i)).getFid();
    }
}
