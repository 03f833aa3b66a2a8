/*
 * Shows a loading dialog and downloads fx.db from the data host into this package's databases
 * directory. InformationDownloadCallback handles the result, dismissing the dialog in both the
 * success and failure cases.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

import com.lidroid.xutils.HttpUtils;
import com.nornenix.pp.manager.NetworkClient;

class InformationInitClickListener implements OnClickListener {

	final InformationActivity activity;

	InformationInitClickListener(InformationActivity informationActivity) {
		this.activity = informationActivity;
	}

	@Override
	public void onClick(View v) {

		activity.loadingDialog.show(activity.context, "数据正在初始化");
		// 初始化数据
		HttpUtils http = new HttpUtils();
		// The target is a fixed path under this package's private data directory, so the
		// downloaded file lands where the app keeps its databases.
		http.download(NetworkClient.hostUrl("http://data.example") + "/appdata/fx.db", "/data/data/com.nornenix.pp/databases/fx.db", true,// 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
				true,// 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
				new InformationDownloadCallback(this));
	}
}
