/*
 * Pushes the stored update-reminder date five days ahead when this button is clicked.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

import java.util.Calendar;

class UpdateDelayClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	UpdateDelayClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// postpone the update reminder by five days
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls across month and year ends, so the yyyymmdd value written below,
		// under the same UpdateAPKInt key, stays a real date.
		c.add(Calendar.DAY_OF_MONTH, 5);
		int today =  c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		activity.preferencesEditor.putInt("UpdateAPKInt", today);
		activity.preferencesEditor.commit();
	}
}
