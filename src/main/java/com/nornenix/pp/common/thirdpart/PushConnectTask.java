package com.nornenix.pp.common.thirdpart;

import com.b.a.o;

/**
 * Opens the MQTT connection off the main thread; a failure is logged and the next connectivity
 * change tries again.
 */
class PushConnectTask implements Runnable {
	final PushService service;

	PushConnectTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			// The field is set only when the constructor returns. On failure it stays null, so a
			// later connect() starts another attempt.
			service.connection = new PushConnection(service, PushService.BROKER_HOST,
					service.preferences.getString("deviceID", ""));
		} catch (o e) {
			service.logError("MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"), e);
		}
	}
}
