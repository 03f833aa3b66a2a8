/*
 * Opens BabyInfoActivity for the current baby, passing along the size of AppContext.recordList. It
 * uses request code 4, so the result returns to GrowTimelineFragment. When no baby is selected, it
 * shows a toast instead.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.ui.baby.BabyInfoActivity;
import com.nornenix.util.ToastUtil;

class BabyInfoClickListener implements View.OnClickListener {
    BabyInfoClickListener(GrowTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (AppContext.currentBaby == null) {
            ToastUtil.showToast(fragment.context, "宝宝为空");
        } else {
        Intent intent = new Intent();
        intent.putExtra("baby", AppContext.currentBaby);
        intent.putExtra("babyLength",  AppContext.recordList.size());
        intent.setClass(fragment.context, BabyInfoActivity.class);
        fragment.startActivityForResult(intent,  4);
        }
    }

    final GrowTimelineFragment fragment;
}
