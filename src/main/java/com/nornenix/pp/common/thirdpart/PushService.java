/*
 * Keeps one push connection per device: the first start command registers a connectivity receiver
 * and connects on a background thread, and a repeating wake-up alarm re-enters onStartCommand with
 * the keep-alive action. The connection task and the receiver share preferences, connection and
 * connectTime through package access. A push only triggers an in-app broadcast.
 */
package com.nornenix.pp.common.thirdpart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.provider.Settings;

import com.b.a.o;
import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;

/**
 * MQTT推送服务：订阅 TOPIC_ROOT/deviceID，定时发送心跳，网络恢复时重连，收到消息后拉取新消息
 */
public class PushService extends Service {

	private static final String TAG = "PushService";

	/** 推送服务器 */
	static final String BROKER_HOST = "push.example";
	static final int BROKER_PORT = 1883;
	static final Object CLIENT_PERSISTENCE = null;
	static final boolean CLEAN_START = true;
	/** 心跳间隔（秒） */
	static final short KEEP_ALIVE = 60 * 15;
	static final int[] SUBSCRIBE_QOS = { 0 };
	static final int PUBLISH_QOS = 0;
	static final boolean PUBLISH_RETAINED = false;
	static final String TOPIC_ROOT = "paipai";

	private static final String ACTION_KEEPALIVE = "com.nornenix.pp.push.KEEP_ALIVE";

	SharedPreferences preferences;
	PushConnection connection;
	long connectTime;
	/**
	 * Makes repeated start commands register the receiver and connect only once.
	 */
	private boolean started = false;
	private ConnectivityReceiver connectivityReceiver;

	static void log(PushService service, String message) {
		Logger.logInfo(TAG, message);
	}

	void logError(String message, Exception e) {
		Logger.logError(TAG, message);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("paipai", MODE_PRIVATE);
		// Only an empty id is replaced, so the device id stays fixed across restarts; the
		// connection task reads it from here.
		if ("".equals(preferences.getString("deviceID", ""))) {
			preferences.edit().putString("deviceID",
					Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).commit();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The alarm's intent carries ACTION_KEEPALIVE; any other start, including the null intent
		// of a sticky restart, takes the one-time start path.
		if (intent != null && ACTION_KEEPALIVE.equals(intent.getAction())) {
			keepAlive();
		} else if (!started) {
			started = true;
			connectivityReceiver = new ConnectivityReceiver(this);
			registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			connect();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// A service destroyed before any start command has no receiver to unregister.
		if (started) {
			started = false;
			unregisterReceiver(connectivityReceiver);
		}
		if (connection != null) {
			connection.reconnect();
			connection = null;
		}
		disconnect();
		super.onDestroy();
	}

	/**
	 * 在后台线程建立连接，已有连接时不做任何事
	 */
	synchronized void connect() {
		if (connection == null) {
			new Thread(new PushConnectTask(this)).start();
		}
	}

	void disconnect() {
		stopKeepAlive();
		// Resetting to 0 after logging keeps the same duration from being logged twice.
		if (connectTime > 0) {
			log(this, "Disconnected after " + (System.currentTimeMillis() - connectTime) + " ms");
			connectTime = 0;
		}
	}

	boolean shouldReconnect() {
		// started is false once onDestroy has run, so no reconnect follows a stop.
		return started && NetworkUtil.getNetworkType(this) != 0;
	}

	/**
	 * 推送的内容只是通知有新消息，由 PaiPaiMainReceiver 拉取
	 */
	void onMessage(String message) {
		Intent intent = new Intent("update_paipai_message");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	void startKeepAlive() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// KEEP_ALIVE is in seconds: 900 becomes 900000 ms, so the first ping is 15 minutes away
		// and then repeats every 15 minutes.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE * 1000L,
				KEEP_ALIVE * 1000L, keepAliveIntent());
	}

	void stopKeepAlive() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(keepAliveIntent());
	}

	private PendingIntent keepAliveIntent() {
		Intent intent = new Intent(ACTION_KEEPALIVE);
		intent.setClass(this, PushService.class);
		// Built the same way each time with request code 0, so the cancel in stopKeepAlive matches
		// the alarm set in startKeepAlive.
		return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	private void keepAlive() {
		try {
			// The alarm can fire while the background connect has not yet set connection.
			if (connection != null) {
				connection.sendKeepAlive();
			}
		} catch (o e) {
			logError("MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
		}
	}

}
