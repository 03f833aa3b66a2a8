/*
 * Background check for a newer app version. It fetches update data over HTTP and stores it in
 * activity.updateApp. It posts message 3 to MainHandler when the server's version is newer than
 * the installed one.
 */
package com.nornenix.pp.ui.user;

import android.os.Message;

import com.nornenix.pp.common.image.AppInfoUtils;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.model.UpdateApp;

import org.json.JSONObject;

class UpdateCheckThread extends Thread {
	
	final MainActivity activity;
	
	UpdateCheckThread(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		// The host comes from NetworkClient.hostUrl, and the query carries the app's channel id
		// and c=4.
		String url = NetworkClient.hostUrl("http://updates.example") + "/service/getupdate.ashx?u="
				+ AppInfoUtils.getChannelId(activity.context) + "&c=4";
		try {
			String result = activity.configManager.httpGet(activity.context,url);
			// A reply of "-1" or an empty reply means there is no update data, and nothing is
			// sent.
			if (!"-1".equals(result) && !"".equals(result)) {
				activity.updateApp = new UpdateApp();
				JSONObject json = new JSONObject(result);
				activity.updateApp.setMaxVer(json
						.getString("Maxversion"));
				activity.updateApp.setAppUrl(json.getString("AppUrl"));
				activity.updateApp.setDesc(json.getString("Descrip"));
				boolean updateFlag = AppInfoUtils.isVersionNewer(
						AppInfoUtils.getAppVersion(activity.context),
						activity.updateApp.getMaxVer());
				// updateApp is filled before the message is sent, because case 3 reads its
				// description. Any network or JSON error lands in the catch and only gets logged.
				if (updateFlag) {
					Message m = new Message();
					m.what = 3;
					activity.handler.sendMessage(m);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
}
