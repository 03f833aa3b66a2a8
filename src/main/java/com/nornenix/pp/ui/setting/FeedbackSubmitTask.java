/*
 * Posts a signed feedback request off the UI thread and reports back through the activity's
 * handler. Code 3 marks no network or a failed post, and code 2 carries the reply text to
 * FeedbackCallback.
 */
package com.nornenix.pp.ui.setting;

import android.os.Message;

import com.nornenix.util.NetworkUtil;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.manager.NetworkClient;

import org.json.JSONObject;

class FeedbackSubmitTask implements Runnable {
	final SettingFeedbackActivity activity;

	FeedbackSubmitTask(SettingFeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		try{
			// A network type of 0 is treated like a failed post, and nothing is sent to the
			// server.
			if (NetworkUtil.getNetworkType(activity.self) == 0) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			} else {
				String pcid = activity.getPcId();
				JSONObject jsonobj=new JSONObject();
				jsonobj.put("Type", "1");
				// The Code field is the MD5 of the fixed salt followed by the PC id, so it changes
				// with each device id.
				jsonobj.put("Code", SignUtils.md5("FEEDBACK_SIGN_SALT" + pcid));
				jsonobj.put("PCID", pcid);
				jsonobj.put("AppID", 36);
				jsonobj.put("Version", "");
				jsonobj.put("Feed", "");
				jsonobj.put("Contact", "");
				String resultStr = NetworkClient.postFeedback(jsonobj);
				// NetworkClient signals a failed post with the string "-1"; any other reply is
				// passed on as-is.
				if (!"-1".equals(resultStr)) {
					Message msg = activity.handler.obtainMessage();
					msg.what = 2;
					msg.obj = resultStr;
					activity.handler.sendMessage(msg);
				} else {
					Message msg = activity.handler.obtainMessage();
					msg.what = 3;
					activity.handler.sendMessage(msg);
				}
			}
		}catch (Exception e) {
			// An exception sends no message, so the callback is not told the request ended.
			e.printStackTrace();
		}
	}
}
