/*
 * Carries the thumbnail and selection marker of one preview cell, tied to the PhotoPreviewAdapter
 * that made it, so cells can be recycled.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;

/**
 * 预览Holder
 *
 */
public class PhotoPreviewHolder {

    /** 当前holder所属的adapter */
    final PhotoPreviewAdapter adapter;
    /** 预览图片 */
    ImageView photoImage;
    /** 选择标志View */
    ImageView selectTag;
    
    public PhotoPreviewHolder(PhotoPreviewAdapter adapter){
        this.adapter = adapter;
    }
}
