/*
 * Keeps the image and search-key text views of one search result row, with its PhotoSearchAdapter,
 * so recycled rows skip the view lookups.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索页Holder
 */
class PhotoSearchHolder {
    /** 当前holder所属的adapter */
    final PhotoSearchAdapter adapter;
    /** 图片view */
    ImageView photoImage;
    /** 图片描述view */
    TextView searchKeyView;
    
    PhotoSearchHolder(PhotoSearchAdapter adapter){
        this.adapter = adapter;
    }
}
