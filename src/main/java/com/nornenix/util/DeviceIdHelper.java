package com.nornenix.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The id this phone gives itself on the PC-transfer network: the telephony device id, or the
 * ANDROID_ID where the phone has none or the app may not read it.
 */
public class DeviceIdHelper {

	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Null where the phone has no telephony id.
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			// Newer systems refuse the telephony id to ordinary apps.
		}
		if (deviceId == null || deviceId.length() == 0) {
			// Used for a null or empty id, as well as when reading it was refused.
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
}
