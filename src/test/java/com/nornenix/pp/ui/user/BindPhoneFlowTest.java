/*
 * Drives the phone-binding flow with Robolectric against the local backend from
 * AccountTestSupport. The server starts once per class, and each test points the app at it first.
 * The test seeds a user with no phone number and puts a signed-in session into AppContext. It then
 * types a number on the bind screen and follows the intent it starts to the code screen, where it
 * enters the code the server recorded. The result is checked in app state and by logging in with
 * the new number.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.login;
import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user without a phone number binds one: number, then the SMS code; the server keeps the number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BindPhoneFlowTest {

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

	@Test
	public void boundNumberIsKeptByTheServer() throws Exception {
		// The empty first argument seeds the user with no phone number, which is the state the
		// bind screen exists for. The password is stored encrypted, and the final login uses the
		// plain text.
		String uid = server.seedUser("", EncryptUtil.encrypt("secret26"), "Gil");
		// Element 0 of the session becomes the sid and element 1 the ssid, so the screens act as
		// this user without going through the login screen.
		String[] session = server.signIn(uid);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(uid);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);

		Intent start = new Intent(AppContext.getInstance(), BindPhoneNumberActivity.class).putExtra("hideBackIcon", true);
		final BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, start).setup().get();
		bind.phoneInput.setText("13900000026");
		bind.confirmButton.performClick();
		final Intent[] check = new Intent[1];
		// getNextStartedActivity hands each started intent out once, so the lambda keeps it in a
		// one-element array; a lambda cannot assign a local variable.
		waitFor(() -> (check[0] = shadowOf(bind).getNextStartedActivity()) != null);
		assertEquals(ValidCodeCheckActivity.class.getName(), check[0].getComponent().getClassName());

		final ValidCodeCheckActivity codeScreen = Robolectric.buildActivity(ValidCodeCheckActivity.class, check[0]).setup().get();
		((EditText) codeScreen.findViewById(R.id.validcode_check_input_et)).setText(server.lastValidCode("13900000026"));
		// The title bar's action is triggered by calling its listener directly.
		new ValidCodeCheckTitleListener(codeScreen).onActionTextClick();
		waitFor(codeScreen::isFinishing);
		// Success starts MainActivity from the code screen and also finishes the bind screen
		// underneath it.
		assertEquals(MainActivity.class.getName(), shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(bind.isFinishing());
		assertEquals("13900000026", AppContext.currentUser.getPhoneNum());
		// Logging in with the new number proves the server stored it, not just the in-memory user.
		assertNotNull(login("13900000026", "secret26"));
	}
}
