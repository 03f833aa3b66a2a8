/*
 * Row cache for the thumbnail ImageView, kept as each row's tag by ThumbnailAdapter.
 */
package com.nornenix.pp.ui.camera;

import android.widget.ImageView;

class ThumbHolder {
    final ThumbnailAdapter adapter;
    ImageView imageView;

    ThumbHolder(ThumbnailAdapter adapter)
    {
        this.adapter = adapter;
    }



}
