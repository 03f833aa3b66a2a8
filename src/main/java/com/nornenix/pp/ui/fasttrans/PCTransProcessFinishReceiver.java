/*
 * Closes PCTransProcessActivity on two broadcasts. pp.device.disconnected shows a toast and
 * finishes with result 6, so the selection screen closes too. pp.device.cancel.recv shows a toast
 * and finishes without setting a result.
 */
package com.nornenix.pp.ui.fasttrans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

public class PCTransProcessFinishReceiver extends BroadcastReceiver
{
	final PCTransProcessActivity activity;

	public PCTransProcessFinishReceiver(PCTransProcessActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Logger.logVerbose(activity.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u63a5\u6536\u5230PC\u5feb\u4f20\u8bbe\u5907\u65ad\u5f00>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		if (action.equals("pp.device.disconnected"))
		{
			ToastUtil.showToast(activity, "设备连接已经断开！");
			activity.setResult(6);
			activity.finish();
		}
		if (action.equals("pp.device.cancel.recv"))
		{
			ToastUtil.showToast(activity, "对方停止文件导入！");
			activity.finish();
		}
	}
}
