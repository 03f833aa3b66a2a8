/*
 * Keeps the four views of one comment row so that CommentAdapter looks them up only once for each
 * inflated row.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class CommentViewHolder{
	CircleView icon;
	TextView nameText;
	TextView messageText;
	TextView timeText;
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter){
		this.adapter = adapter;
	}
}
