/*
 * Opens SinglePhotoReleaseActivity when a thumbnail in a PhotoReleaseAdapter grid is tapped. The
 * full path list, the tapped index and the adapter's user and baby info go along as intent extras.
 */
package com.nornenix.pp.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.util.Logger;
import com.nornenix.pp.ui.gallery.SinglePhotoReleaseActivity;

/**
 * 处理照片项的单击事件
 */
class PhotoItemClickListener implements View.OnClickListener {
    /**
     * Captured when getView binds the cell; every bind creates a new listener, so the position
     * matches the photo currently shown.
     */
    private final int position;
    final PhotoReleaseAdapter adapter;

    PhotoItemClickListener(PhotoReleaseAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.logVerbose("PhotoListsReleaseAdapter", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<单击了图片>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Intent intent = new Intent(adapter.context, SinglePhotoReleaseActivity .class);
        // The whole list is sent so the opened screen can move through all photos, starting from
        // photoIndex.
        intent.putStringArrayListExtra("photoPathLists", adapter.paths);
        intent.putExtra("photoIndex", position);
        intent.putExtra("userInfo", adapter.userInfo);//用户信息
        intent.putExtra("babyInfo", adapter.babyInfo);//宝宝信息
        adapter.context.startActivity(intent);
    }
}
