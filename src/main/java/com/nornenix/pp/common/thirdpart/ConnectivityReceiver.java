/*
 * Reacts to connectivity broadcasts for the push service: a connected network calls
 * service.connect(), while a lost one tears down any existing PushConnection and clears the
 * service's reference.
 */
package com.nornenix.pp.common.thirdpart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
	final PushService service;

	ConnectivityReceiver(PushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra counts as disconnected.
		NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
		boolean bool = (networkInfo != null) && (networkInfo.isConnected());
		PushService.log(this.service, "Connectivity changed: connected=" + bool);
		if (bool) {
			this.service.connect();
		} else if (this.service.connection != null) {
			this.service.connection.reconnect();
			
			// reconnect() has already stopped the keep-alive.
			this.service.disconnect();
			this.service.connection = null;
		} 
	}
}
