/*
 * Maps login and baby-loading results from the main screen onto MainHandler messages. It sends 7
 * for an expired session, 8 for other login errors, 2 when a baby is found, 0 when none exists and
 * 1 when loading babies fails.
 */
package com.nornenix.pp.ui.user;

import android.util.Log;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.LoginCallback;

class LoadCallback implements LoginCallback {

	final MainActivity activity;
	
	LoadCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(int error, String message) {
		// 317 and 318 mean the session is no longer valid
		if (error == 318
				|| error == 317) {
			Log.e("MainActivity", "errorCode : " + error);
			activity.handler.sendEmptyMessage(7);
		} else {
			ResultHandler.sendResult(activity.handler,
					8, error, message);
		}
	}

	@Override
	public void onBabyFound() {
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onBabyError(int error, String message) {
		// A baby-list error only brings up the retry dialog when nothing is cached. An existing
		// recordList stays on screen.
		if (AppContext.recordList == null || AppContext.recordList.size() <= 0) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onNoBaby() {
		activity.handler.sendEmptyMessage(0);
	}
	
}
