/*
 * Receives the server reply to adding a baby in step two. It posts what 0 once a baby comes back,
 * or what 1 for network, server or empty replies. Before reporting success, it updates the
 * signed-in user from the chosen relation.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;

class BabyStep2AddCallback implements ResultCallback {
    final AddBabyStep2Activity activity;

    BabyStep2AddCallback(AddBabyStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(this.activity.handler, 1);
    }

    @Override
    public void onServerError(int errorCode, String errorText) {
        ResultHandler.sendResult(this.activity.handler, 1, errorCode, errorText);
    }

    @Override
    public void onSuccess(ParserResult result) {
        try {
            ParserBabyInfo parserBabyInfo = (ParserBabyInfo) result;
            // A reply without a baby counts as a failure; its error code and text are passed on.
            if (parserBabyInfo.getBabyList() != null && parserBabyInfo.getBabyList().size() > 0) {
                activity.babyInfo = (BabyInfo) parserBabyInfo.getBabyList().get(0);
                // The creator uid is filled in locally from the signed-in user.
                activity.babyInfo.setCreateuid(AppContext.currentUser.getUid()); //获取uid
                // Relation 1 sets the user's gender to 1 and relation 2 sets it to 0; other values
                // leave it alone. The relation comes from BabyStep2RelationChangeListener.
                if (activity.relation == 1) {
                    AppContext.currentUser.setGender(1);
                }
                else if (activity.relation == 2){
                    AppContext.currentUser.setGender(0);
                }
                this.activity.handler.sendEmptyMessage(0);
            }
            else {
                ResultHandler.sendResult(this.activity.handler, 1, result.getErrorcode(), result.getErrortext());
            }
        } catch (Exception ex) {
            // An exception here is only logged, and neither 0 nor 1 is posted.
            ex.printStackTrace();
        }
    }
}
