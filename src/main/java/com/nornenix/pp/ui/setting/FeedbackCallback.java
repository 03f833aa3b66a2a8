/*
 * Handles the feedback screen's messages on the handler's thread. Message 2 carries the JSON text
 * posted by FeedbackSubmitTask, which is parsed into FeedBackData rows for the list. Messages 3
 * and 5 end the refresh with a toast, and 4 reloads the feedback. Each of codes 2, 3 and 5 calls
 * refreshComplete.
 */
package com.nornenix.pp.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.model.FeedBackData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback implements Handler.Callback {
	final SettingFeedbackActivity activity;

	FeedbackCallback(SettingFeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 2 :
			String resultStr = (String) msg.obj;
			try{
				// An empty reply skips parsing, so the list keeps whatever it showed before.
				if(!"".equals(resultStr)){
					JSONObject jsonObject = new JSONObject(resultStr);
					// A new list replaces messages whenever the reply is non-empty, even if result
					// is not "1".
					activity.messages = new ArrayList<FeedBackData>();
					if("1".equals(jsonObject.getString("result"))) {
						JSONArray array = jsonObject.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = (JSONObject)array.get(i);
							FeedBackData data = new FeedBackData();
							data.setStrFeedBack(object.getString("FeedBack"));
							data.setStrInDate(object.getString("InDate"));
							data.setStrFeedBackDate(object.getString("FeedBackDate"));
							data.setStrFeedContent(object.getString("FeedContent"));
							activity.messages.add(data);
						}
						// The adapter is updated only when the array has rows, so an empty array
						// leaves the earlier rows on screen.
						if(array.length()>0) {
							activity.adapter.setFeedbacks(activity.messages);
							activity.adapter.notifyDataSetChanged();
						}
					}
				}
				activity.refreshComplete();
			} catch (JSONException e) {
				e.printStackTrace();
				activity.refreshComplete();
			}
			break;
		case 3 :
			activity.refreshComplete();
			ToastUtil.showToast(activity.self, R.string.str_load_data_faile);
			break;
		case 4 :
			activity.loadFeedback();
			break;
		case 5 :
			activity.refreshComplete();
			ToastUtil.showToast(activity.self, R.string.str_setting_send_feedback_faile);
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
