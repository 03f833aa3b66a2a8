/*
 * Caches the image view of one sticker grid cell for recycling.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;

class StickerDetailHolder {
	
	final StickerDetailAdapter	sa;
    ImageView imageView;
    
    StickerDetailHolder(StickerDetailAdapter stickerDetailAdapter) {
		this.sa = stickerDetailAdapter;
	  }
}
