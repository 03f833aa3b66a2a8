/*
 * Runs the app's login path and one profile update against a local backend started once for the
 * class. A wrong password must end in a server error. A right one must give a logged-in user whose
 * baby lookup finds none. Changing to the number the user already has must pass the server's error
 * code to the callback.
 */
package com.nornenix.pp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.server.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's client against the local backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ServerDataManagerTest {

	private static LocalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new LocalServer();
		server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		// Robolectric gives each test a fresh application with empty preferences, so the base URL
		// has to be written again before every test.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
	}

	/** What a LoginCallback heard. */
	static class LoginResult implements LoginCallback {
		/**
		 * onSuccess does not count down. The latch opens only on an error or on one of the three
		 * baby-list answers, so after a good login the wait also covers the baby lookup.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		volatile boolean loggedIn;
		volatile int errorCode;
		volatile String outcome;

		public void onSuccess() {
			loggedIn = true;
		}

		public void onError(int code, String msg) {
			errorCode = code;
			outcome = "error";
			done.countDown();
		}

		public void onBabyFound() {
			outcome = "babies";
			done.countDown();
		}

		public void onBabyError(int code, String msg) {
			outcome = "babyError";
			done.countDown();
		}

		public void onNoBaby() {
			outcome = "noBaby";
			done.countDown();
		}
	}

	private LoginResult login(String mobile, String password) throws InterruptedException {
		// LoginManager.getInstance takes an activity, so a bare one is built and created for it.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		LoginResult result = new LoginResult();
		// as LoginActivity calls it
		LoginManager.getInstance(activity).loginWithAccount(1, "", "86", mobile, "", EncryptUtil.encrypt(password), 1,
				"model", result);
		// The answer must come within ten seconds, or the test fails here instead of hanging.
		assertTrue(result.done.await(10, TimeUnit.SECONDS));
		return result;
	}

	@Test
	public void loginWithGoodAndWrongPassword() throws Exception {
		server.seedUser("13800000001", EncryptUtil.encrypt("secret1"), "Alice");

		LoginResult wrong = login("13800000001", "wrong1");
		assertEquals("error", wrong.outcome);
		// The wrong password ends in onError with code 316 and never reaches a baby-list answer.
		assertEquals(316, wrong.errorCode);

		LoginResult good = login("13800000001", "secret1");
		assertTrue(good.loggedIn);
		// the baby list was asked for with the new session
		assertEquals("noBaby", good.outcome);
		assertEquals("13800000001", AppContext.currentUser.getPhoneNum());
		assertNotNull(AppContext.currentUser.getSid());

		// a server error code reaches the task's caller: the number is already this user's
		final int[] code = new int[1];
		final CountDownLatch done = new CountDownLatch(1);
		ServerDataManager.getInstance(AppContext.getInstance()).modifyUserDetail(AppContext.currentUser, "86",
				"13800000001", new ResultCallback() {
					// Every callback counts down, so the wait ends whatever the answer. code stays
					// 0 unless onServerError ran, and the check against 326 would then fail.
					public void onSuccess(ParserResult result) {
						done.countDown();
					}

					public void onFailure() {
						done.countDown();
					}

					public void onServerError(int err, String msg) {
						code[0] = err;
						done.countDown();
					}
				});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(326, code[0]);
	}
}
