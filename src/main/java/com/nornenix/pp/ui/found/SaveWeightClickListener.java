/*
 * Clears the edited record's weight and submits the record with the current user's sid and ssid
 * through setGrowth. SaveWeightCallback handles the reply.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;

// 更新
class SaveWeightClickListener implements OnClickListener {

	final RecordWeightActivity activity;

	SaveWeightClickListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A weight of -1 is not positive, so LoadRecordsCallback later leaves this record out of
		// the weight list.
		activity.recordInfo.setWeight(-1.0f);
		ServerDataManager.getInstance(activity.context).setGrowth(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), activity.recordInfo,
				new SaveWeightCallback(this));
	}
}
