/*
 * Runs on the thread that created it. On message 0 it builds the VaccineAdapter over the
 * activity's vaccineList and remindManager, attaches it to the list and installs the row-click
 * listener.
 */
package com.nornenix.pp.ui.vaccine;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.adapter.VaccineAdapter;

class MainHandler extends Handler{
	final VaccineMainActivity activity;
	MainHandler(VaccineMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.adapter = new VaccineAdapter(activity, activity.vaccineList,
					activity.remindManager);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new ItemClickListener(this));
			break;
		}
	}
}
