/*
 * Closes PCTransmissionActivity with a toast when pp.device.disconnected arrives; other actions
 * are only logged. Unlike the progress screen's receiver, it sets no result code.
 */
package com.nornenix.pp.ui.fasttrans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

public class PCTransmissionFinishReceiver extends BroadcastReceiver
{
	final PCTransmissionActivity activity;

	public PCTransmissionFinishReceiver(PCTransmissionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Logger.logVerbose("PCTransmissionActivity", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u63a5\u6536\u5230PC\u5feb\u4f20\u8bbe\u5907\u65ad\u5f00>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		if (action.equals("pp.device.disconnected"))
		{
			ToastUtil.showToast(activity, "设备连接已经断开！");
			activity.finish();
		}
	}
}
