/*
 * Runs the settings screen in Robolectric without a server. The test writes a 4096-byte file into
 * the cache folder and stores a user both in preferences and in AppContext.currentUser. It clears
 * the cache through the confirm dialog and waits until the file is gone and cacheSize reads zero.
 * Then it opens the logout dialog twice, cancelling the first time and confirming the second.
 * After each choice it checks the NetWork connected device and, after confirming, the current
 * user, the stored user's ssid, the next activity and the result code.
 */
package com.nornenix.pp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nornenix.config.FileStorage;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.DeviceInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.network.NetWork;
import com.nornenix.pp.ui.user.AccountTestSupport;
import com.nornenix.pp.ui.user.LoginActivity;
import com.nornenix.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: clearing the cache empties the cache folders; logging out ends the session and opens login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingActivityTest {

	@Test
	public void clearCacheThenLogout() throws Exception {
		File cached = new File(FileStorage.cachePath, "t1-cached.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		// Writes 4096 bytes so the computed cacheSize is above zero before the clear.
		out.write(new byte[4096]);
		out.close();
		UserInfo user = new UserInfo();
		user.setUid("u-t1");
		user.setSsid("ss-t1");
		// Stored under the paipai file and the userinfo key, the same place the assertion after
		// logout reads from.
		PrefsUtil.putObject(AppContext.getInstance(), "paipai", "userinfo", user);
		AppContext.currentUser = user;

		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Waits for the screen's own size computation to see the file before clearing.
		AccountTestSupport.waitFor(() -> settings.cacheSize > 0);
		settings.findViewById(R.id.setting_clean_civ).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		AccountTestSupport.waitFor(() -> !cached.exists() && settings.cacheSize == 0);
		assertFalse(settings.isFinishing());

		// a PC connected for transfers stays connected while the user only thinks of logging out
		DeviceInfo pc = new DeviceInfo();
		pc.mDeviceID = "pc-t1";
		// Registers a connected device so the test can see whether each logout choice disconnects
		// it.
		NetWork.getInstance(settings).AddConnectedDevice(pc);
		settings.findViewById(R.id.setting_logout).performClick();
		// Runs the work posted by the click, so getLatestDialog returns the logout dialog.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_cancle).performClick();
		assertEquals(pc, NetWork.getInstance(settings).GetConnectedDevice());

		settings.findViewById(R.id.setting_logout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		// Confirming logout drops the connected device and clears the current user.
		assertNull(NetWork.getInstance(settings).GetConnectedDevice());
		assertNull(AppContext.currentUser);
		assertEquals("", ((UserInfo) PrefsUtil.getObject(settings, "paipai", "userinfo")).getSsid());
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// The screen sets result code 6 before it finishes.
		assertEquals(6, shadowOf(settings).getResultCode());
	}
}
