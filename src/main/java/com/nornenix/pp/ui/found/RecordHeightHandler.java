/*
 * Reacts to height record saves and deletions. Every case first dismisses the progress dialog if
 * one exists. Cases 0 (added) and 3 (deleted) show a toast, return the record to the caller with a
 * "modify" or "delete" flag under result code 0, and finish. Cases 1 and 2 pass the message to
 * ResultHandler, which shows an add-failed or delete-failed error.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.common.image.ResultHandler;

class RecordHeightHandler extends Handler {

	final RecordHeightActivity activity;

	RecordHeightHandler(RecordHeightActivity recordHeightActivity) {
		this.activity = recordHeightActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:

			// progressDialog can be null if no dialog was created, so each case checks before
			// dismissing it.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtil.showToast(activity.context, "添加记录成功");
			Intent data = new Intent();

			data.putExtra("record", activity.recordInfo);
			data.putExtra("modify", true);

			// The caller receives result code 0 for both additions and deletions; only the boolean
			// extra tells them apart.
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
			data = new Intent();

			data.putExtra("record", activity.recordInfo);
			data.putExtra("delete", true);

			activity.setResult(0, data);
			activity.finish();
			break;

		}
	}

}
