/*
 * Closes the edit activity on a release-cancel broadcast. On a record-update broadcast it closes
 * only when the recordAdd extra is true; a missing extra counts as false.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

/**
 * 广播接收器：收到相应广播时关闭页面
 */
class ShotReceiver extends PaipaiBroadCastReceiver {
    final PhotographEditActivity activity;

    ShotReceiver(PhotographEditActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReleaseCancel(Context context, Intent intent){
        activity.finish();
    }

    @Override
    public void onRecordUpdate(Context context, Intent intent) {
        if(intent.getBooleanExtra("recordAdd", false)){
            activity.finish();
        }
    }
}
