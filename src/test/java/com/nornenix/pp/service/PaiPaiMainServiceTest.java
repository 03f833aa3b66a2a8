/*
 * Starts the shared local account server, seeds a user, and stores that user's login under the
 * preferences key the app reads as its session. Creating the main service must then send the
 * device's push registration id to the backend. waitFor polls the server until a token for the
 * user appears, and that token must equal what the push library reports for this application.
 */
package com.nornenix.pp.service;

import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.ui.user.AccountTestSupport;
import com.nornenix.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

/** The main service, started after a login, has the device's push registration id stored at the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PaiPaiMainServiceTest {

	/**
	 * Stops the server even when the test fails, so the next test can start its own.
	 */
	@After
	public void stop() {
		AccountTestSupport.stopServer();
	}

	@Test
	public void thePushTokenReachesTheBackend() throws Exception {
		AccountTestSupport.startServer();
		AccountTestSupport.pointAtServer();
		final String uid = server.seedUser("13900000241", EncryptUtil.encrypt("secret24"), "Pia");
		// the session the login keeps
		PrefsUtil.putObject(RuntimeEnvironment.getApplication(), "paipai", "userinfo",
				AccountTestSupport.login("13900000241", "secret24"));

		Robolectric.buildService(PaiPaiMainService.class).create();
		// create() does not wait for the upload; a non-empty token at the server is the sign it
		// arrived.
		waitFor(() -> server.token(uid).length() > 0);
		assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), server.token(uid));
	}
}
