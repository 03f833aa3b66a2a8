package com.nornenix.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.ui.user.MainActivity;
import com.nornenix.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash chooses the guide on a first run, and a saved session skips the login. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstRunShowsTheGuide() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(GuidancePageActivity.class.getName(), StartRun.next().getComponent().getClassName());
	}

	@Test
	public void savedSessionGoesStraightToTheMainScreen() throws Exception {
		AppContext.getPreferences().edit().putBoolean("if_install", false).commit();
		UserInfo user = new UserInfo();
		user.setSid("s1");
		user.setSsid("ss1");
		user.setPhoneNum(StartRun.MOBILE);
		PrefsUtil.putObject(RuntimeEnvironment.getApplication(), "paipai", "userinfo", user);

		Robolectric.buildActivity(StartActivity.class).setup();
		Intent next = StartRun.next();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("shouldLogin", false));
	}
}
