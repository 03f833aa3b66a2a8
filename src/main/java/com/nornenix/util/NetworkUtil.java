/*
 * Maps the active network's type name to a code: 1 for WIFI, 2 for MOBILE and 3 for any other
 * name. It returns 0 when there is no active network or the context is null.
 */
package com.nornenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static int getNetworkType(Context context) {
		int netType = 0;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo == null) {
				return netType;
			}
			String typeName = networkInfo.getTypeName();
			if ("WIFI".equals(typeName)) {
				netType = 1;
			} else if ("MOBILE".equals(typeName)) {
				netType = 2;
			} else {
				netType = 3;
			}
		}
		return netType;
	}

}
