/*
 * Builds the family choice list from the server's family reply and signals the activity's handler
 * with what 0. Network and server errors are ignored, so in those cases no message is sent.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BaseFamilyInfo;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.ParserFamilyInfo;
import com.nornenix.pp.model.ParserResult;

import java.util.ArrayList;

class FamilyLoadCallback implements ResultCallback {

final AddBabyFamilyChoiceActivity activity;

    FamilyLoadCallback(AddBabyFamilyChoiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onServerError(int errorCode, String errorText) {

    }

    @Override
    public void onSuccess(ParserResult result) {
        ParserFamilyInfo parserFamilyInfo = (ParserFamilyInfo) result;
        try {
            // The raw list is kept in AppContext.cityList, and the display list is rebuilt from
            // it.
            AppContext.cityList = parserFamilyInfo.getFamilyList();
            if (AppContext.cityList != null) {
                // A null list leaves the previous familyList in place.
                this.activity.familyList = new ArrayList<BaseFamilyInfo>();
                for (int i = 0; i < AppContext.cityList.size(); ++i) {
                    this.activity.familyList.add(new BaseFamilyInfo(((FamilyInfo) AppContext.cityList.get(i)).getFname(), ((FamilyInfo) AppContext.cityList.get(i)).getFid()));
                }
                // A fixed entry with its own label and id always goes last, after every family
                // from the server.
                this.activity.familyList.add(new BaseFamilyInfo("新建家庭", "0000000000000000000000000000001"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Posted even when the list was null or the loop threw.
        this.activity.handler.sendEmptyMessage(0);
    }
}
