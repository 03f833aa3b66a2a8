/*
 * Reloads ActivityDynamic when a record-update broadcast carries a true recordDelete, mediaDelete
 * or recordModify extra. The else-if chain calls reloadData at most once per broadcast, even when
 * several flags are set.
 */
package com.nornenix.pp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class DynamicRefreshReceiver extends PaipaiBroadCastReceiver {
    final ActivityDynamic activity;

    DynamicRefreshReceiver(ActivityDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordUpdate(Context context, Intent intent) {
        if (intent.getBooleanExtra("recordDelete", false)) {
            activity.reloadData();
        } else if (intent.getBooleanExtra("mediaDelete", false)) {
            activity.reloadData();
        } else if (intent.getBooleanExtra("recordModify", false)) {
            activity.reloadData();
        }
    }
}
