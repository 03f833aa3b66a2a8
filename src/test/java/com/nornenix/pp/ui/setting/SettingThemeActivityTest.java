/*
 * Checks that choosing the blue theme stores gender 1, switches GenderTheme's colour and
 * broadcasts one theme-change intent when the page is left by the back key. It also checks that
 * leaving after returning to the theme the page opened with sends nothing. Broadcasts are counted
 * over the whole test, so the second part passes only if the count stays at 1.
 */
package com.nornenix.pp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.GenderTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** Choosing the red or blue theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingThemeActivityTest {

	/** GenderTheme is a process singleton; each test runs with a new Application and preferences. */
	@Before
	public void freshTheme() throws Exception {
		// Clears the static instance field by reflection so that getInstance builds a new theme
		// for this test's Application, and AppContext.commonManager points at that new one.
		Field instance = GenderTheme.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppContext.commonManager = GenderTheme.getInstance();
	}

	private static long themeChanges() {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Counts every broadcast with the theme-change action sent so far in this test.
		return sent.stream().filter(i -> "com.nornenix.pp.themechange".equals(i.getAction())).count();
	}

	@Test
	public void blueThemeIsKeptAndAnnounced() {
		SettingThemeActivity activity = Robolectric.buildActivity(SettingThemeActivity.class).setup().get();
		activity.findViewById(R.id.theme_blue).performClick();
		assertEquals(1, AppContext.getPreferences().getInt("gender", 0));
		assertEquals(R.color.color_00b9ee, GenderTheme.getInstance().getThemeColor());
		// The back key ends the page and, since the theme changed, must send exactly one
		// broadcast.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(1, themeChanges());

		// leaving with the theme it had announces nothing
		SettingThemeActivity again = Robolectric.buildActivity(SettingThemeActivity.class).setup().get();
		// The page opens blue because gender 1 is stored; red then blue brings it back to the
		// theme it opened with.
		again.findViewById(R.id.theme_red).performClick();
		again.findViewById(R.id.theme_blue).performClick();
		// Leaves through the top-bar listener instead of the back key; this path must also finish
		// without a broadcast.
		new ThemeTopListener(again).onTopClick();
		assertTrue(again.isFinishing());
		assertEquals(1, themeChanges());
	}
}
