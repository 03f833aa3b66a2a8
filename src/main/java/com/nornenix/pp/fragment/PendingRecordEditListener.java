/*
 * Reopens the saved draft for editing. It reads the draft JSON stored under the current user and
 * baby's "record_modify" key, rebuilds a GrowItemInfo, and starts the editor that fits its first
 * media item. The draft stays in preferences; only the draft bar is hidden.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.GrowItemJsonConverter;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.ui.gallery.PhotoListModifyActivity;
import com.nornenix.pp.ui.record.RecordModifyReleaseActivity;

class PendingRecordEditListener implements View.OnClickListener {

    final GrowTimelineFragment fragment;

    PendingRecordEditListener(GrowTimelineFragment w) {
        fragment = w;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing key yields the empty string default. Any exception from parsing, or from a
            // null currentUser or currentBaby, lands in the catch below and skips hiding the bar.
            GrowItemInfo item = GrowItemJsonConverter.fromJson(
                    AppContext.getPreferences().getString(
                            CacheKeys.joinKey3(AppContext.currentUser.getUid(),
                                    AppContext.currentBaby.getBid(),
                                    "record_modify"), ""));
            // A null draft or one without media opens nothing but still hides the bar.
            if (item != null && item.getMediaList() != null
                    && item.getMediaList().size() > 0) {
                Intent intent = new Intent();
                // 跳转到修改页面
                if (item.getMediaList().get(0) instanceof PhotoInfo) {
                    // Only the first media entry decides. A photo opens PhotoListModifyActivity
                    // with mediaType 0, and anything else opens RecordModifyReleaseActivity
                    // without a mediaType extra.
                    intent.setClass(fragment.context,
                            PhotoListModifyActivity.class);
                    intent.putExtra("growItem", item);
                    intent.putExtra("mediaType", 0);
                    fragment.startActivity(intent);
                } else {
                    intent.setClass(fragment.context,
                            RecordModifyReleaseActivity.class);
                    intent.putExtra("growItem", item);
                    fragment.startActivity(intent);
                }
            }
            fragment.draftView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
