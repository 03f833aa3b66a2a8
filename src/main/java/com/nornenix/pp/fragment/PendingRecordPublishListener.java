/*
 * Publishes the saved draft. It parses the item from the current user and baby's "record_modify"
 * preference, deletes that entry, hands the item to UploadManager with type 1, and then hides the
 * draft bar.
 */
package com.nornenix.pp.fragment;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.GrowItemJsonConverter;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.GrowItemInfo;

class PendingRecordPublishListener implements View.OnClickListener {

    final GrowTimelineFragment fragment;

    PendingRecordPublishListener(GrowTimelineFragment w) {
        fragment = w;
    }

    @Override
    public void onClick(View v) {
        try {
            GrowItemInfo item = GrowItemJsonConverter.fromJson(
                    AppContext.getPreferences().getString(
                            CacheKeys.joinKey3(AppContext.currentUser.getUid(),
                                    AppContext.currentBaby.getBid(),
                                    "record_modify"), ""));
            // If parsing gives null, nothing is removed or uploaded, yet the bar is still hidden.
            // An exception skips the hide as well.
            if (item != null) {
                // The entry is removed before the upload starts, so the stored draft is gone once
                // the item is handed off, whatever the upload's outcome.
                AppContext
                        .getPreferences()
                        .edit()
                        .remove(CacheKeys.joinKey3(
                                AppContext.currentUser.getUid(),
                                AppContext.currentBaby.getBid(),
                                "record_modify")).commit();
                UploadManager.getInstance(fragment.context )
                        .startGrowItemUpload(item, 1);
            }
            fragment.draftView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
