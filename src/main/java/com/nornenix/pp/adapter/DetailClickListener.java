/*
 * Forwards a detail tap, with the record fixed at creation, to the adapter listener's
 * onDetailClick; the listener is looked up at tap time and skipped when null.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.ActivityRecordInfo;

class DetailClickListener implements View.OnClickListener
{
	private final ActivityRecordInfo info;
	final ActivityRecordAdapter owner;
	
	DetailClickListener(ActivityRecordAdapter owner, ActivityRecordInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onDetailClick(info);
		}
	}

}
