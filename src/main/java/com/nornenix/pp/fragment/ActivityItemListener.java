/*
 * Handles row actions from ActivityRecordAdapter for ActivityListFragment. A comment tap opens
 * ActivityPlayActivity with the record, or shows a toast when the record is null. A detail tap
 * opens the fragment's share dialog. A like tap calls likeRecord only when the record is not
 * already liked.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;

import com.nornenix.pp.adapter.ActivityRecordListener;
import com.nornenix.pp.model.ActivityRecordInfo;
import com.nornenix.pp.ui.activity.ActivityPlayActivity;
import com.nornenix.util.ToastUtil;

class ActivityItemListener implements ActivityRecordListener {

    @Override
    public void onCommentClick(ActivityRecordInfo arInfo) {
        if (arInfo != null) {
            Intent intent = new Intent();
            intent.setClass(fragment.context, ActivityPlayActivity.class);
            intent.putExtra("arInfo", arInfo);
            fragment.startActivity(intent);
        } else {
            ToastUtil.showToast(fragment.context, "无法查看");
        }
    }

    @Override
    public void onDetailClick(ActivityRecordInfo arInfo) {
        fragment.shareRecord(arInfo);
    }

    @Override
    public void onLikeClick(int position, ActivityRecordInfo arInfo) {
        // An islike value of 1 marks the record as already liked, so a toast replaces a second
        // like request.
        if (arInfo.getIslike() == 1)
            ToastUtil.showToast(fragment.context, "你已成功点赞");
        else
            fragment.likeRecord(position, arInfo);
    }

    ActivityItemListener(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    final ActivityListFragment fragment;
}
