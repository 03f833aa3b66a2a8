/*
 * Keeps the thumbnail and select toggle of one release-grid cell; PhotoSelectClickListener reads
 * and restyles the toggle through this holder.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

/**
 * 发布页面的图片列表ViewHolder类
 */
public class PhotoReleaseHolder {
    final PhotoReleaseAdapter adapter;
    ImageView photoImage;
    ToggleButton selectToggle;
    public PhotoReleaseHolder(PhotoReleaseAdapter adapter){
        this.adapter = adapter;
    }
}
