/*
 * Caches the name label and nested sticker grid of one category row.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

import com.nornenix.pp.common.view.MyGridView;

class StickerHolder {
	final StickerAdapter sa;

    TextView nameView;
    MyGridView gridView;
    
    StickerHolder(StickerAdapter s) {
		this.sa = s;
	  }
}
