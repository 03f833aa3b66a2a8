/*
 * Reloads the vaccine list when PaipaiBroadCastReceiver dispatches a refresh; VaccineMainActivity
 * registers it in onResume for the refreshVaccineList action.
 */
package com.nornenix.pp.ui.vaccine;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class RefreshReceiver extends PaipaiBroadCastReceiver{
	final VaccineMainActivity activity;
	RefreshReceiver(VaccineMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefreshVaccineList(Context context, Intent intent) {
		activity.loadVaccines();
	}
}
