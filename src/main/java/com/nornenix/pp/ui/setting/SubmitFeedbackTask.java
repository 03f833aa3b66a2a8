/*
 * Runnable that posts the user's feedback to the server off the UI thread and reports back through
 * the feedback activity's handler. The JSON body carries the PCID, an MD5 code built from a fixed
 * prefix plus that PCID, app ID and version; a result of "1" sends message 4 with the raw
 * response, anything else sends message 5.
 */
package com.nornenix.pp.ui.setting;

import android.os.Message;

import com.nornenix.pp.common.image.AppInfoUtils;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.util.NetworkUtil;

import org.json.JSONObject;

class SubmitFeedbackTask implements Runnable {
	private final String feedback;
	final SettingFeedbackActivity activity;

	SubmitFeedbackTask(SettingFeedbackActivity activity,String feedback) {
		this.activity=activity;
		this.feedback = feedback;
	}

	@Override
	public void run() {
		try {
			int networkType = NetworkUtil.getNetworkType(this.activity.self);
			// Type 0 means no connection; the server is not contacted and message 5 is sent at
			// once.
			if (networkType != 0) {
				String pcid = this.activity.getPcId();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Type", "2");
				jsonObject.put("Code",
						SignUtils.md5("YOUR_SIGN_SALT" + pcid));
				jsonObject.put("PCID", pcid);
				System.out.println("pcid:"+pcid);
				jsonObject.put("AppID", 36);
				jsonObject.put("Version",
						AppInfoUtils.getAppVersion(this.activity.self));
				jsonObject.put("Feed", feedback);
				jsonObject.put("Contact", "");
				// 提交反馈，返回服务器响应
				String retStr = NetworkClient.postFeedback(jsonObject);
				JSONObject jo = new JSONObject(retStr);
				// A response without a "result" key leaves this empty, which falls through to the
				// failure message.
				String result = "";
				if (jo.has("result")) {
					result = jo.getString("result");
				}
				if ("1".equals(result)) {
					Message m = this.activity.handler.obtainMessage();
					m.what = 4;
					m.obj = retStr;
					this.activity.handler.sendMessage(m);
				} else {
					Message m = this.activity.handler.obtainMessage();
					m.what = 5;
					this.activity.handler.sendMessage(m);
				}
			} else {
				Message m = this.activity.handler.obtainMessage();
				m.what = 5;
				this.activity.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
