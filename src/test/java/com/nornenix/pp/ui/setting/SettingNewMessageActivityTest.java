/*
 * Checks that each new-message switch writes its own flag into the app preferences and that a
 * second tap turns it back on. Every assertion reads the flag with the opposite default, so a
 * missing key fails just as a wrong value does.
 */
package com.nornenix.pp.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-message switches, kept in the "paipai" preferences the message notifications read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingNewMessageActivityTest {

	@Test
	public void switchesTurnNotificationsOffAndOn() {
		SettingNewMessageActivity activity = Robolectric.buildActivity(SettingNewMessageActivity.class).setup().get();
		SharedPreferences prefs = AppContext.getPreferences();

		// One tap on the item's next control must store false for myBabyContentUpdate.
		activity.babyInfoItem.findViewById(R.id.common_item_next).performClick();
		assertFalse(prefs.getBoolean("myBabyContentUpdate", true));
		activity.babyPraiseItem.findViewById(R.id.common_item_next).performClick();
		assertFalse(prefs.getBoolean("myBabyrReceivedCommentsPraise", true));

		// A second tap on the first switch restores true while the praise switch stays off, so the
		// two flags are kept apart.
		activity.babyInfoItem.findViewById(R.id.common_item_next).performClick();
		assertTrue(prefs.getBoolean("myBabyContentUpdate", false));
		assertFalse(prefs.getBoolean("myBabyrReceivedCommentsPraise", true));
	}
}
