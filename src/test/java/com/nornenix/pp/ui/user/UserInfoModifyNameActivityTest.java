/*
 * Changes the nickname on the name screen against the shared backend. The user is logged in
 * through the support login, so the screen starts with the nickname the server holds. Pressing OK
 * with the name unchanged shows a toast and keeps the screen open. A new name finishes the screen
 * and updates AppContext.currentUser. It sends exactly one userModify broadcast, and a fresh login
 * returns the new name.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.login;
import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Changing the nickname on the account's name screen: the server keeps the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UserInfoModifyNameActivityTest {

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
	public void newNicknameIsKeptByTheServer() throws Exception {
		server.seedUser("13900000031", EncryptUtil.encrypt("secret31"), "Hal");
		// The login result becomes the current user, so the field is filled from the server's
		// copy, Hal.
		AppContext.currentUser = login("13900000031", "secret31");
		final UserInfoModifyNameActivity screen = Robolectric.buildActivity(UserInfoModifyNameActivity.class).setup().get();
		EditText name = (EditText) screen.findViewById(R.id.user_info_modify_common_et);
		assertEquals("Hal", name.getText().toString());

		// the same name is not sent
		screen.findViewById(R.id.user_info_modify_common_ok).performClick();
		// Checked right after the click with no waiting, since the unchanged name is turned away
		// before any request.
		assertEquals("用户昵称相同", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		name.setText("Hank");
		screen.findViewById(R.id.user_info_modify_common_ok).performClick();
		waitFor(screen::isFinishing);
		assertEquals("Hank", AppContext.currentUser.getNickName());
		// Exactly one userModify broadcast is expected, not merely at least one.
		assertEquals(1, shadowOf(AppContext.getInstance()).getBroadcastIntents().stream()
				.filter(i -> "com.nornenix.pp.userModify".equals(i.getAction())).count());
		// A fresh login reads the nickname back from the server, not from the in-memory user.
		assertEquals("Hank", login("13900000031", "secret31").getNickName());
	}
}
