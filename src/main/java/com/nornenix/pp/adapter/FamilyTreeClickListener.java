/*
 * Avatar click listener that reports the row position captured at bind time to the adapter's
 * MemberPositionListener. It does nothing while that listener is null.
 */
package com.nornenix.pp.adapter;

import android.view.View;

class FamilyTreeClickListener implements View.OnClickListener{

	private final int position;
	final FamilyTreeAdapter adapter;

	FamilyTreeClickListener(FamilyTreeAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onPositionSelected(position);
		}

	}

}
