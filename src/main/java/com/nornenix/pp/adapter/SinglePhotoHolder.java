/*
 * Holds the image view of one SinglePhotoAdapter cell so recycled cells skip the lookup.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;

/**
 * 图片Holder
 */
class SinglePhotoHolder {
    final SinglePhotoAdapter adapter;
    ImageView photoImage;
    
    SinglePhotoHolder(SinglePhotoAdapter adapter){
        this.adapter = adapter;
    }
}
