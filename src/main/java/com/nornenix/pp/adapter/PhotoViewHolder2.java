/*
 * Holds the single image view of a photo grid cell and its owning adapter.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;

/**
 * 
 * 用于图片视图回收
 */

class PhotoViewHolder2 
{
	ImageView photoView;
	
	final PhotoGridAdapter2 owner;
	
	PhotoViewHolder2(PhotoGridAdapter2 owner)
	{
		this.owner = owner;
	}
}
