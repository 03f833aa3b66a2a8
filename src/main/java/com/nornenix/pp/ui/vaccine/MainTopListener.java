/*
 * Handles the list screen's top bar: tapping the top control broadcasts the asyncVaccineInfo
 * action and then closes the activity, and the action text does nothing.
 */
package com.nornenix.pp.ui.vaccine;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

 class MainTopListener implements TopBarListener{
	final VaccineMainActivity activity;
    MainTopListener(VaccineMainActivity activity){
    	this.activity = activity;
    }

	@Override
	public void onTopClick() {
		Intent intent = new Intent("com.nornenix.pp.asyncVaccineInfo");
		activity.sendBroadcast(intent);
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
		
	}
  
  
}
