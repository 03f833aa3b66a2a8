package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.util.DateUtil;

class ShareClickListener implements View.OnClickListener {
    final GrowItemAdapter adapter;
    private final GrowItemInfo info;
    private final HomeViewHolder holder;

    ShareClickListener(GrowItemAdapter ths,GrowItemInfo info,HomeViewHolder holder){
        this.adapter = ths;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            try {
                // The share image comes from the row's media view, so it depends on what that
                // holder is currently showing.
                adapter.listener.onShare(info, info.getBname(), DateUtil.getBabyAge(info.getPostTime(),"" + info.getBbirthday()), holder.mediasView.getFirstPhotoThumbUrl());
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
