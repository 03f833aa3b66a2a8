/*
 * Turns the weight screen's result messages into UI updates: 0 and 3 are save and delete
 * successes, and 1 and 2 are their failures. Each case first dismisses the loading dialog if one
 * exists.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ToastUtil;

class WeightMessageHandler extends Handler {
	final RecordWeightActivity activity;

	WeightMessageHandler(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			} 
			ToastUtil.showToast(activity.context, "添加记录成功");
			// On success the record is returned with a modify flag, while the delete case sends a
			// delete flag; both use result code 0, so callers tell them apart by the extras.
			Intent data = new Intent();
			data.putExtra("record", activity.recordInfo);
			data.putExtra("modify", true);
			activity.setResult(0, data);
			activity.finish();
			break;
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			} 
			ResultHandler.handleErrorWithText(activity.context, "添加记录失败", msg);
			break;

		case 2:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			} 
			ResultHandler.handleErrorWithText(activity.context, "删除记录失败", msg);
			break;
		case 3:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtil.showToast(activity.context, "删除记录成功");

			Intent intent = new Intent();
			intent.putExtra("record", activity.recordInfo);
			intent.putExtra("delete", true);
			activity.setResult(0, intent);
			activity.finish();
			break;
		}
	}
}
