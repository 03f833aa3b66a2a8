/*
 * Registers a new number end to end with its own LocalServer, started once per class and
 * re-pointed before each test. The code screen requests a code, rejects a wrong one without
 * leaving, and with the right one starts the submit screen for a result. A forged code carried
 * into the submit screen is refused by the server. The real code registers, finishing with result
 * 6. After that, a code request for the same number returns error code 310.
 */
package com.nornenix.pp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.util.JsonUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Registering through the code screen and the submit screen, against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RegisterFlowTest {

	/**
	 * Static because the static class hooks start and stop it around all tests.
	 */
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
		// Each test rewrites the base-URL preference so the app's requests reach this server.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
	}

	/** Runs the main looper until the condition holds (the requests answer from other threads). */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 10 seconds. Each round sleeps 20 ms, then idles the main looper so
		// replies posted from request threads run. The assert fails with "timed out" once the
		// deadline passes and the condition is still false.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds the submit screen from the given intent, fills both fields and fires the title
	 * action. It waits until extraParams is set, the sign the request finished. One more idle lets
	 * the reply's main-thread follow-up run before the caller checks the toast or finishing.
	 */
	private RegisterInfoSubmitActivity submit(Intent intent, String nickname, String password) throws Exception {
		final RegisterInfoSubmitActivity submit = Robolectric.buildActivity(RegisterInfoSubmitActivity.class, intent)
				.setup().get();
		submit.nicknameEdit.setText(nickname);
		submit.passwordEdit.setText(password);
		new RegisterSubmitListener(submit).onActionTextClick();
		waitFor(() -> submit.extraParams != null);
		shadowOf(Looper.getMainLooper()).idle();
		return submit;
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		final ValidCodeObtainActivity obtain = Robolectric.buildActivity(ValidCodeObtainActivity.class).setup().get();
		obtain.phoneEdit.setText("13900000003");
		obtain.findViewById(R.id.register_obtain_validcode_btn).performClick();
		waitFor(() -> obtain.rightValidCode != null);
		// The screen holds the same code the server recorded for this number.
		assertEquals(server.lastValidCode("13900000003"), obtain.rightValidCode);

		// a wrong code stays on this screen
		obtain.codeEdit.setText("x" + obtain.rightValidCode);
		new ValidCodeObtainTitleListener(obtain).onActionTextClick();
		// A wrong code is rejected before any screen is started.
		assertNull(shadowOf(obtain).getNextStartedActivity());

		obtain.codeEdit.setText(obtain.rightValidCode);
		new ValidCodeObtainTitleListener(obtain).onActionTextClick();
		Intent next = shadowOf(obtain).getNextStartedActivityForResult().intent;
		assertEquals(RegisterInfoSubmitActivity.class.getName(), next.getComponent().getClassName());

		// the server refuses a code it did not send; the screen shows why and stays
		Intent forged = new Intent(next).putExtra("rightValidCode", "x" + obtain.rightValidCode);
		RegisterInfoSubmitActivity refused = submit(forged, "Carol", "secret3");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(refused.isFinishing());

		RegisterInfoSubmitActivity registered = submit(next, "Carol", "secret3");
		assertTrue(registered.isFinishing());
		// 6 is the result the screen sets after a successful registration.
		assertEquals(6, shadowOf(registered).getResultCode());
		// the number is now taken
		assertEquals("310", JsonUtil.parseJsonToMap(
				ServerDataManager.getInstance(obtain).getValidCode("86", "13900000003", 1)).get("errorcode"));
	}
}
