/*
 * Clears the height on the activity's current record. It sets the height to -1, then sends the
 * whole record through setGrowth with the current user's getSid and getSsid values.
 * HeightDeleteCallback, built from this listener, receives the reply.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;

class SubmitHeightClickListener implements View.OnClickListener {
    final RecordHeightActivity activity;

    SubmitHeightClickListener(RecordHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordInfo.setHeight(-1f);
        ServerDataManager.getInstance(activity.context).setGrowth(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), activity.recordInfo, new HeightDeleteCallback(this));
    }
}
