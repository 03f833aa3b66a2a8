/*
 * Holds the avatar, name and status views of one row, plus a ConcernListAdapter reference.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class ConcernViewHolder{
	final ConcernListAdapter adapter;



	ConcernViewHolder(ConcernListAdapter adapter){
		this.adapter = adapter;
	}

	CircleView icon;
	TextView name;
	TextView status;
}
