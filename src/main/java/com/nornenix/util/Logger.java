/*
 * Android log wrappers gated by static flags. Debug, info and verbose check debugEnabled, errors
 * check errorEnabled, and each message is framed by four dashes on each side.
 */
package com.nornenix.util;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * 用于调试的LOG输出方法
 */
public class Logger {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final String logDirPath = Environment
			.getExternalStorageDirectory().getPath() + "/Oldtrees";
	private static final String logFilePath = Environment
			.getExternalStorageDirectory().getPath() + "/Oldtrees/log.txt";
	public static boolean debugEnabled = false;
	/**
	 * Only setDebugEnabled sets this, together with debugEnabled. Assigning the public
	 * debugEnabled field directly leaves error logging off.
	 */
	private static boolean errorEnabled = false;

	public static void logError(String tag, String msg) {
		if (errorEnabled)
			Log.e(tag, "----" + msg + "----");
	}

	public static void setDebugEnabled(boolean debugEnabled) {
		Logger.debugEnabled = debugEnabled;
		errorEnabled = debugEnabled;
	}

	public static void logDebug(String tag, String msg) {
		if (debugEnabled)
			Log.d(tag, "----" + msg + "----");
	}

	public static void logInfo(String tag, String msg) {
		if (debugEnabled)
			Log.i(tag, "----" + msg + "----");
	}

	public static void logVerbose(String tag, String msg) {
		if (debugEnabled)
			Log.v(tag, "----" + msg + "----");
	}

}
