package com.nornenix.pp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone screen of the account: the typed number (spaces dropped) becomes the user's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UserInfoModifyPhoneActivityTest {

	@Test
	public void typedNumberBecomesTheUsersPhone() {
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setPhoneNum("13800000001");
		UserInfoModifyPhoneActivity activity = Robolectric.buildActivity(UserInfoModifyPhoneActivity.class).setup().get();
		EditText edit = (EditText) activity.findViewById(R.id.user_info_modify_common_et);
		// typed key by key: spaces are dropped, and the 11 digits are the most it takes
		for (char c : "139 0000 0002 9".toCharArray()) {
			edit.getText().append(String.valueOf(c));
		}
		assertEquals("13900000002", edit.getText().toString());

		activity.findViewById(R.id.user_info_modify_common_ok).performClick();
		assertEquals("13900000002", AppContext.currentUser.getPhoneNum());
		assertTrue(activity.isFinishing());
		// 0 is RESULT_CANCELED's value, so no other result is set.
		assertEquals(0, shadowOf(activity).getResultCode());
	}
}
