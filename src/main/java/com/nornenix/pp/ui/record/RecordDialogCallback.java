/*
 * Handles the two-item choice dialog of the record release screen. Any selection dismisses the
 * dialog and turns the activity's current grow item into JSON. Item 0 saves that JSON and closes
 * the screen, item 1 deletes the saved entry and closes it, and any other index only dismisses.
 */
package com.nornenix.pp.ui.record;

import android.app.Dialog;
import android.content.Intent;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.GrowItemJsonConverter;
import com.nornenix.pp.common.view.CommonMenuListener;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.GrowItemInfo;

class RecordDialogCallback implements CommonMenuListener {
    final RecordReleaseActivity activity;
    private final Dialog dialog;

    RecordDialogCallback(RecordReleaseActivity a, Dialog d) { activity = a; dialog = d; }

    @Override
    public void onCancel() { dialog.dismiss(); }

    @Override
    public void onItemSelected(int i) {
        dialog.dismiss();
        GrowItemInfo item = activity.buildGrowItem();
        String json = GrowItemJsonConverter.toJson(item);
        switch (i) {
            case 0:
                // The key joins uid, bid and record_modify. commit writes synchronously, so the
                // entry is stored before the broadcast goes out and the activity finishes.
                AppContext.getPreferences().edit().putString(
                        CacheKeys.joinKey3(item.getUid(), item.getBid(), "record_modify"), json).commit();
                Intent intent = new Intent();
                intent.setAction("com.nornenix.pp.releaseCancel");
                activity.sendBroadcast(intent);
                activity.finish();
                break;
            case 1:
                AppContext.getPreferences().edit().remove(
                        CacheKeys.joinKey3(item.getUid(), item.getBid(), "record_modify")).commit();
                activity.finish();
                break;
        }
    }
}
