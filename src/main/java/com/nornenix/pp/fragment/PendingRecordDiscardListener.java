/*
 * Throws away the saved draft record for the current user and baby by removing its preference
 * entry, then hides the draft bar.
 */
package com.nornenix.pp.fragment;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;

class PendingRecordDiscardListener implements View.OnClickListener {

    final GrowTimelineFragment fragment;

    PendingRecordDiscardListener(GrowTimelineFragment w) {
        fragment = w;
    }

    @Override
    public void onClick(View v) {
        // The key must be built exactly as in the edit and publish listeners, or a different entry
        // would be removed.
        AppContext
                .getPreferences()
                .edit()
                .remove(CacheKeys.joinKey3(AppContext.currentUser.getUid(),
                        AppContext.currentBaby.getBid(), "record_modify")).commit();
        fragment.draftView.setVisibility(View.INVISIBLE);
    }
}
