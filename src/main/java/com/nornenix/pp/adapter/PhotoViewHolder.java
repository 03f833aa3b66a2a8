/*
 * Holds the image view and delete-icon view of one photo grid cell.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;

public class PhotoViewHolder {
	
	final PhotoGridAdapter	pg;

    ImageView image;
    ImageView deleteView;
    public PhotoViewHolder(PhotoGridAdapter c) {
    	this.pg = c;
	}

}
