/*
 * Gathers the share arguments and sends them to the adapter that built the row: onShare on
 * GrowItemAdapter's listener for timeline rows, or onShareClick on GrowItemAdapter2's
 * actionListener. The arguments are the item, the baby name, an age from DateUtil.getBabyAge using
 * the post time and the birthday as a string, and the first photo thumbnail URL from the holder's
 * mediasView. The constructor that is used sets exactly one adapter and its matching holder.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 分享按钮点击事件监听器
 */
class ShareClickListener implements View.OnClickListener {
    final GrowItemAdapter2 adapter;
    private final GrowItemInfo info;
    private final GrowItemHolder holder;
    /** Set instead of adapter for a row of the timeline's GrowItemAdapter. */
    final GrowItemAdapter timelineAdapter;
    private final HomeViewHolder homeHolder;

    ShareClickListener(GrowItemAdapter2 adapter, GrowItemInfo info, GrowItemHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.timelineAdapter = null;
        this.homeHolder = null;
    }

    ShareClickListener(GrowItemAdapter ths,GrowItemInfo info,HomeViewHolder holder){
        this.timelineAdapter = ths;
        this.info = info;
        this.homeHolder = holder;
        this.adapter = null;
        this.holder = null;
    }

    @Override
    public void onClick(View v) {
        // The return stops the code below from dereferencing adapter, which is null for timeline
        // rows.
        if (timelineAdapter != null) {
            if (timelineAdapter.listener != null) {
                // Any exception while building the arguments, such as one from the age calculation
                // or from a null mediasView, is printed, and no share callback is made.
                try {
                    timelineAdapter.listener.onShare(info, info.getBname(), DateUtil.getBabyAge(info.getPostTime(),"" + info.getBbirthday()), homeHolder.mediasView.getFirstPhotoThumbUrl());
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (adapter.actionListener != null) {
        	try {
        		// String.valueOf gives the same birthday string as the "" + form used in the
        		// timeline branch.
        		adapter.actionListener.onShareClick(info, info.getBname(),DateUtil.getBabyAge(info.getPostTime(),String.valueOf(info.getBbirthday())),holder.mediasView.getFirstPhotoThumbUrl());
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
    }
}
