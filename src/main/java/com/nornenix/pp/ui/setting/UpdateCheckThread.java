/*
 * Asks the update server for the newest version for this install's channel off the UI thread. It
 * stores the reply in activity.updateApp and sends 2 to the handler when the server's version is
 * newer than the installed one, 1 when it is not, and 3 when the request failed. Exceptions are
 * printed, and no message is sent for them.
 */
package com.nornenix.pp.ui.setting;

import android.os.Message;

import com.nornenix.pp.common.image.AppInfoUtils;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.model.UpdateApp;

import org.json.JSONObject;

class UpdateCheckThread extends Thread {
	final SettingAboutActivity activity;

	UpdateCheckThread(SettingAboutActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {

		try{
			String daturl = NetworkClient.hostUrl("http://m.update.example") + "/service/getupdate.ashx?u="+AppInfoUtils.getChannelId(activity.context)+"&c=4";
			String jsonString = activity.userService.httpGet(activity.context, daturl);
			Message message = new Message();

			// httpGet returns "-1" when the request fails; the else branch below therefore always
			// sends 3.
			if(!"-1".equals(jsonString)){
				// updateApp is replaced before parsing, so a missing key leaves a partly filled
				// object and sends no message.
				activity.updateApp = new UpdateApp();
				JSONObject jsonObject = new JSONObject(jsonString);
				activity.updateApp.setMaxVer(jsonObject.getString("Maxversion"));
				activity.updateApp.setAppUrl(jsonObject.getString("AppUrl"));
				activity.updateApp.setDesc(jsonObject.getString("Descrip"));
				String currVer = AppInfoUtils.getAppVersion(activity.context);
				// Compares the installed version string with Maxversion through AppInfoUtils.
				boolean isNew = AppInfoUtils.isVersionNewer(currVer, activity.updateApp.getMaxVer());
				if(isNew) {
					message.what = 2;
					activity.handler.sendMessage(message);
				}else{
					message.what = 1;
					activity.handler.sendMessage(message);
				}
			}else{
				if("-1".equals(jsonString)){
					message.what = 3;
					activity.handler.sendMessage(message);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
}
