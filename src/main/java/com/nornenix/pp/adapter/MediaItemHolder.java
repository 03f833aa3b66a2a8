package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

/**
 * ShareListAdapter 列表项的 View Holder
 */
class MediaItemHolder {
    /**
     * The adapter that created this holder.
     */
    final ShareListAdapter owner;
    
	CircleView headIcon;
	/**
	 * Holder views are filled in after construction; they are null until then.
	 */
	TextView nameText;
	ImageView leftIcon;
	ImageView rightIcon;
	ImageView topIcon;
	ImageView bottomIcon;
	
	MediaItemHolder(ShareListAdapter owner){
	    this.owner = owner;
	}
}
