/*
 * Broadcast receiver that finishes BindPhoneNumberActivity as soon as a phone-number bind success
 * is broadcast. Other events keep the base class behaviour.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class BindPhoneReceiver extends PaipaiBroadCastReceiver {

	final BindPhoneNumberActivity activity;
	
	BindPhoneReceiver(BindPhoneNumberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPhoneNumBindSuccess(Context context, Intent intent) {
		activity.finish();
	}

}
