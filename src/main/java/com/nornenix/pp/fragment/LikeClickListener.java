/*
 * Click handler that removes the timeline item at position. With no rid there is nothing to pass
 * to deleteRecord, so message 2 with the row in arg1 is sent at once. Otherwise the server record
 * is deleted first, and LikeResultCallback sends the same message once the delete succeeds.
 */
package com.nornenix.pp.fragment;

import android.os.Message;
import android.view.View;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.GrowItemInfo;

class LikeClickListener implements View.OnClickListener {

    final GrowTimelineFragment fragment;

    private final GrowItemInfo item;

    private final int position;

    LikeClickListener(GrowTimelineFragment activity, GrowItemInfo item,
                      int position) {
        this.fragment = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(item.getRid())) {
            Message msg = new Message();
            msg.arg1 = position;
            msg.what = 2;
            fragment.handler.sendMessage(msg);
        } else {
            // position is carried into the callback so the success path can name the same row.
            fragment.growService.deleteRecord(AppContext.currentUser,
                    item.getRid(), 1,
                    new LikeResultCallback(this, position));
        }
    }
}
