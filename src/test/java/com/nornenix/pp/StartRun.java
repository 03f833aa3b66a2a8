package com.nornenix.pp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.pp.ui.user.LoginActivity;
import com.nornenix.pp.ui.user.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (README): under Robolectric, the Application from the manifest starts the launcher
 * activity; each activity it starts is followed and shown with its class and texts. A first run
 * goes splash, guide, login (a user of the local backend in stubs/server), main screen, at a phone's size.
 * Run with: mvn test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartRun {

	static final String MOBILE = "13800000000";
	static final String PASSWORD = "123456";

	@Test
	public void start() throws Exception {
		LocalServer server = new LocalServer();
		// The app is pointed at baseUrl(), whatever port start(0) bound.
		server.start(0);
		String uid = server.seedUser(MOBILE, EncryptUtil.encrypt(PASSWORD), "妈妈");
		server.seedBaby(uid, "小宝", 20240101, 1, 2);
		// Written before the launch, so the app's first request already goes to the local server.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		// At most 8 screens, so a screen that never leads on ends the walk instead of hanging.
		for (int i = 0; i < 8 && screen != null && !(screen instanceof MainActivity); i++) {
			if (screen instanceof GuidancePageActivity) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.guidance_page);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				// Lets the pager reach the last page before the tap.
				settle(1);
				// a tap on the last page (every page's tap checks the current page)
				pager.getChildAt(0).performClick();
			} else if (screen instanceof LoginActivity) {
				logIn(screen);
			}
			// A null from next() or open() ends the walk.
			screen = open(next());
		}
		if (screen != null) {
			// Two seconds for the main screen to fill in before its texts are printed.
			settle(20);
			show(screen);
		}
		server.stop();
	}

	/** Types MOBILE and PASSWORD into the login screen and submits them. */
	static void logIn(Activity login) {
		((TextView) login.findViewById(R.id.login_input_phone_et)).setText(MOBILE);
		((TextView) login.findViewById(R.id.login_input_password_et)).setText(PASSWORD);
		// the field the user typed in last holds the focus (Robolectric keeps it on the shadow)
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.login_input_password_et));
		login.findViewById(R.id.login_sumbit_btn).performClick();
	}

	/** Waits (up to 15 s, the main looper running on) for the next activity that was started. */
	static Intent next() throws InterruptedException {
		// 150 rounds of 100 ms make the 15 s.
		for (int i = 0; i < 150; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			settle(1);
		}
		return null;
	}

	static Activity open(Intent intent) throws Exception {
		// An intent without a component cannot be built into an activity here.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, post-create, resume and visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle(5);
		show(activity);
		return activity;
	}

	/** Lets background work and the main looper run for about n tenths of a second. */
	static void settle(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			// The real sleep gives background threads time; idleFor then runs main-looper work due
			// within those 100 ms.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		texts(activity.getWindow().getDecorView());
	}

	private static void texts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
