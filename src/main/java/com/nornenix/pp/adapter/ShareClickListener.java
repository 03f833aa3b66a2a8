package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 分享按钮点击事件监听器
 */
class ShareClickListener implements View.OnClickListener {
    /**
     * Collects baby name, age and first photo thumbnail, then passes them to the share callback.
     */
    final GrowItemAdapter adapter;
    private final GrowItemInfo info;
    private final GrowItemHolder holder;

    ShareClickListener(GrowItemAdapter adapter, GrowItemInfo info, GrowItemHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
        	// Errors while working out the age or thumbnail are printed and the share is skipped.
        	try {
        		// Age is computed from the post time and the birthday turned into a string.
        		adapter.actionListener.onShareClick(info, info.getBname(),DateUtil.getBabyAge(info.getPostTime(),String.valueOf(info.getBbirthday())),holder.mediaView.getFirstPhotoThumbUrl());
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
    }
}
