/*
 * Holds the views of one row, a round head icon, a name and four images, so they are found once
 * and then reused with the row.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

/**
 * FriendsBabyListAdapter 列表项的 View Holder
 */
class MediaItemHolder {
    final FriendsBabyListAdapter owner;
    
	CircleView headIcon;
	TextView nameText;
	ImageView leftIcon;
	ImageView rightIcon;
	ImageView topIcon;
	ImageView bottomIcon;
	
	MediaItemHolder(FriendsBabyListAdapter owner){
	    this.owner = owner;
	}
}
