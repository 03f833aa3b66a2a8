/*
 * Exercises the login screen with two tests. The phone test first submits a wrong password and
 * expects the server's reason in a toast, the loading layout hidden and submit enabled again. It
 * then submits the right password and expects MainActivity started, the login screen finishing,
 * and the seeded user and baby in AppContext. The QQ test clicks the QQ button, idles the main
 * looper, and expects every control usable again and no navigation.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Logging in on the login screen: with phone and password against the local backend, and with QQ. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LoginActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AccountTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AccountTestSupport.stopServer();
	}

	@Before
	public void pointAtServer() {
		AccountTestSupport.pointAtServer();
	}

	/**
	 * Fills both fields, puts focus on the password field as typing there would, and clicks
	 * submit. The answer arrives in the background, so callers wait afterwards.
	 */
	private static void submit(LoginActivity login, String phone, String password) {
		login.phoneEdit.setText(phone);
		login.passwordEdit.setText(password);
		shadowOf(login).setCurrentFocus(login.passwordEdit);
		login.submitButton.performClick();
	}

	@Test
	public void phoneAndPasswordLogin() throws Exception {
		String uid = server.seedUser("13900000021", EncryptUtil.encrypt("secret21"), "Dora");
		// The seeded baby is the one expected in AppContext.currentBaby after login.
		String bid = server.seedBaby(uid, "Ella", 20240101, 0, 2);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// a wrong password: the server's reason is shown and the screen is usable again
		submit(login, "13900000021", "wrong21");
		// Both conditions together mark the end of the failed request: the loading layout hidden
		// and the button enabled again.
		waitFor(() -> login.loadingLayout.getVisibility() == View.GONE && login.submitButton.isEnabled());
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());

		submit(login, "13900000021", "secret21");
		final Intent[] main = new Intent[1];
		// Started activities are taken one at a time until MainActivity appears; any other started
		// screen is skipped.
		waitFor(() -> {
			Intent next = shadowOf(login).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = next;
			return main[0] != null;
		});
		assertTrue(login.isFinishing());
		assertEquals(uid, AppContext.currentUser.getUid());
		assertEquals(bid, AppContext.currentBaby.getBid());
	}

	@Test
	public void cancelledQqLoginLeavesTheScreenUsable() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(com.nornenix.pp.R.id.login_by_qq).performClick();
		// The QQ attempt ends without a login here; idling runs the callbacks it posted, after
		// which the controls must be restored.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, login.loadingLayout.getVisibility());
		assertTrue(login.submitButton.isEnabled());
		assertTrue(login.phoneEdit.isEnabled());
		assertTrue(login.findViewById(com.nornenix.pp.R.id.login_by_qq).isEnabled());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
