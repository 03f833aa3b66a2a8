/*
 * Closes the shot activity from two PaipaiBroadCastReceiver callbacks: a record update whose
 * recordAdd extra is true (it defaults to false when absent), or any release cancel.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class ShotCloseReceiver extends PaipaiBroadCastReceiver
{
	final PhotographShotActivity activity ;
	ShotCloseReceiver(PhotographShotActivity activity)
	{
		this.activity = activity ; 
	}
	  @Override
	    public void onRecordUpdate(Context context, Intent intent) {
	        boolean isAdd = intent.getBooleanExtra("recordAdd", false);
	        if (isAdd) {
	        	activity.finish();
	        }
	    }

	    @Override
	    public void onReleaseCancel(Context context, Intent intent) {
	        activity.finish();
	    }
}
