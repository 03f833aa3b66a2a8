/*
 * Runs off the main thread at launch. It prepares the vaccine database, starts the fx.db download
 * when any network is present, and then chooses the code StartHandler will route on.
 */
package com.nornenix.pp;

import com.nornenix.util.NetworkUtil;
import com.nornenix.util.PrefsUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.db.VaccineDbManager;
import com.nornenix.pp.model.UserInfo;

class StartupTask implements Runnable {
	final StartActivity activity;

	StartupTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
		// 生成数据库
		new VaccineDbManager(activity.context).initVaccineDb();

		if (NetworkUtil.getNetworkType(activity.context) != 0) {
			activity.downloadDatabase();
		}

		// if_install defaults to true, so a fresh install sends 3 at once, without the splash
		// delay.
		activity.firstInstall = activity.prefs.getBoolean("if_install", true);
		if (activity.firstInstall) {
			activity.handler.sendEmptyMessage(3);
		} else {
			try {
				// An exception, a missing or non-UserInfo object, or an empty ssid all end at code
				// 13. A user with an empty ssid is still stored in AppContext first.
				Object object = PrefsUtil.getObject(activity.context, "paipai", "userinfo");
				if (object != null && object instanceof UserInfo) {
					AppContext.setCurrentUser((UserInfo) object);
					// ssid不为空则延时进入主界面
					if (!StringUtils.isEmpty(AppContext.getCurrentUser().getSsid())) {
						activity.handler.sendEmptyMessageDelayed(1, StartActivity.splashDelay);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.handler.sendEmptyMessageDelayed(13, StartActivity.splashDelay);
		}
	}
}
