/*
 * Shows the splash screen while StartupTask runs on a worker thread and picks the next screen. The
 * task posts a code to the StartHandler created here, which opens that screen and finishes this
 * one. initData sets context and prefs before starting the thread, because the task and the
 * handler both read them. downloadDatabase fetches fx.db only when the file is absent.
 */
package com.nornenix.pp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.ProgressCallback;
import com.nornenix.pp.manager.NetworkClient;

import java.io.File;

public class StartActivity extends BaseActivity {

	private ImageView splashIcon;
	private RelativeLayout topLayout;

	/**
	 * Delay in milliseconds before codes 1 and 13 are handled, which gives two seconds of splash.
	 */
	static long splashDelay = 2000L;

	boolean firstInstall;

	SharedPreferences prefs;
	/**
	 * 数据管理
	 */
	private Dispatcher dataManager;

	Context context;

	private static final String splashPath = Environment
			.getExternalStorageDirectory() + "/splash_new.jpg";

	ProgressCallback downloadHelper;

	/**
	 * 关闭闪屏的接口
	 */
	Handler handler = new StartHandler(this);

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_start);
	}

	@Override
	public void findViews() {
		splashIcon = (ImageView) findViewById(R.id.start_icon_iv);
		topLayout = (RelativeLayout) findViewById(R.id.start_top_rl);
	}

	@Override
	public void initData() {
		super.initData();
		context = getApplicationContext();
		dataManager = Dispatcher.getInstance();
		prefs = AppContext.getPreferences();
		new Thread(new StartupTask(this)).start();
	}

	final void downloadDatabase() {
		HttpUtils http = new HttpUtils();
		File outputFile = new File("/data/data/com.nornenix.pp/databases/fx.db");

		// Skipped when the file exists, so fx_done is rewritten only on a launch where the
		// database had to be fetched.
		if (!outputFile.exists()) {
			http.download(NetworkClient.hostUrl("http://data.example") + "/appdata/fx.db", "/data/data/com.nornenix.pp/databases/fx.db", true, true,
					new SplashDownloadCallback(this, outputFile));
		}
	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();

	}
}
