/*
 * Forwards a comment tap, with the record fixed at creation, to the adapter's listener; the
 * listener is read at tap time, and a null listener means the tap is ignored.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.ActivityRecordInfo;

class CommentClickListener2 implements View.OnClickListener
{
	private ActivityRecordInfo info;
	
	final ActivityRecordAdapter owner;
	
	public CommentClickListener2(ActivityRecordAdapter owner, ActivityRecordInfo info) 
	{
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) 
	{
		if (owner.listener != null) {
			owner.listener.onCommentClick(info);
		}
	}

}
