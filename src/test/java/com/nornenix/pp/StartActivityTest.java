/*
 * Runs StartActivity under Robolectric and reads which activity it starts next through
 * StartRun.next. What the splash picks depends on what is stored beforehand: nothing, a saved
 * user, or a session the local server no longer accepts. The last case logs in for real, then logs
 * in again from outside the app, so the ssid stored in the app no longer matches.
 */
package com.nornenix.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.ui.user.AccountTestSupport;
import com.nornenix.pp.ui.user.MainActivity;
import com.nornenix.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash chooses the guide on a first run, a saved session skips the login, and a stale one asks for it again. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstRunShowsTheGuide() throws Exception {
		// No preferences are written before this run, so the splash takes the first-run path.
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(GuidancePageActivity.class.getName(), StartRun.next().getComponent().getClassName());
	}

	@Test
	public void savedSessionGoesStraightToTheMainScreen() throws Exception {
		// Writing if_install false keeps the splash off the guide path, which the first test
		// reaches when the key is not set.
		AppContext.getPreferences().edit().putBoolean("if_install", false).commit();
		UserInfo user = new UserInfo();
		user.setSid("s1");
		user.setSsid("ss1");
		user.setPhoneNum(StartRun.MOBILE);
		PrefsUtil.putObject(RuntimeEnvironment.getApplication(), "paipai", "userinfo", user);

		Robolectric.buildActivity(StartActivity.class).setup();
		Intent next = StartRun.next();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The main screen is still started with shouldLogin set to true.
		assertTrue(next.getBooleanExtra("shouldLogin", false));
	}

	@Test
	public void staleStoredSessionAsksToLogInAgain() throws Exception {
		// Every step of this test talks to a local backend, which the finally block stops even
		// when an assertion fails.
		AccountTestSupport.startServer();
		try {
			AccountTestSupport.pointAtServer();
			String uid = AccountTestSupport.server.seedUser(StartRun.MOBILE, EncryptUtil.encrypt(StartRun.PASSWORD), "妈妈");
			AccountTestSupport.server.seedBaby(uid, "小宝", 20240101, 1, 2);
			AppContext.getPreferences().edit().putBoolean("if_install", false).commit();
			Robolectric.buildActivity(StartActivity.class).setup();
			// The first intent opens the login screen, where MOBILE and PASSWORD are typed and
			// submitted; the second intent, opened next, is the main screen.
			StartRun.logIn(StartRun.open(StartRun.next()));
			StartRun.open(StartRun.next());
			// the same user logs in elsewhere, which gives the session a new ssid; then the app starts again
			AccountTestSupport.login(StartRun.MOBILE, StartRun.PASSWORD);
			Robolectric.buildActivity(StartActivity.class).setup();
			// The restarted splash's intent is used to build the main screen, which must then show
			// the session-expired message box.
			Robolectric.buildActivity(MainActivity.class, StartRun.next()).setup();
			AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && "登陆失效，请重新登陆".equals(
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_message)).getText().toString()));
		} finally {
			AccountTestSupport.stopServer();
		}
	}
}
