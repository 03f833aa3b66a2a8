/*
 * Plays a timeline row's audio post when its record view is tapped, using the first media item of
 * the row's info.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.util.FileUtil;

import java.io.File;

class AudioClickListener implements View.OnClickListener{

    final GrowItemAdapter adapter;
    private final GrowItemInfo info;
    private final HomeViewHolder holder;

    AudioClickListener(GrowItemAdapter ths,GrowItemInfo info,HomeViewHolder holder){
        this.adapter = ths;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Prefer a local copy of the audio, otherwise play from its URL
        File file = FileUtil.findFileByName(((MediaInfo)info.getMediaList().get(0)).getResourceId());
        // A local file found by the first item's resource id is played from its path; otherwise
        // the first item's URL is played. A non-empty media list is assumed.
        if(file!=null) {
            holder.recordView.play(file.getAbsolutePath());
        }else {
            holder.recordView.play(((MediaInfo) info.getMediaList().get(0)).getResourceUrl());
        }
    }
}
