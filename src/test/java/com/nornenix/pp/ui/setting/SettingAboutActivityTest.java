/*
 * Checks the About page's version check against the backend, which AccountTestSupport starts once
 * for the class. With nothing published, the check ends in the up-to-date toast and no dialog.
 * After publishUpdate, a dialog shows the release notes, and accepting it with external storage
 * mounted starts UpdateService with the package URL under the server's /files/ path. The failure
 * test points the app at a port with nothing listening and expects the failure toast.
 * pointAtServer runs before each test and restores the address that the failure test overwrites.
 */
package com.nornenix.pp.ui.setting;

import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.service.UpdateService;
import com.nornenix.pp.ui.user.AccountTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** Settings › About › version: the update check against the backend's update page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingAboutActivityTest {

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
	public void newerVersionIsOfferedAndNoneWhenUpToDate() throws Exception {
		final SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
		// The expected toast text is read from resources, so the test does not depend on fixed
		// wording.
		final String upToDate = about.getString(R.string.is_new);
		about.findViewById(R.id.setting_about_version_civ).performClick();
		// The check answers from another thread; waitFor runs the main looper until this toast is
		// the latest one.
		waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
		// No dialog exists yet, so the next dialog found can only be the update offer.
		assertEquals(null, ShadowDialog.getLatestDialog());

		// Publishes a version the check must offer. The returned resid names the package file the
		// server serves.
		String resid = server.publishUpdate("9.0.0.0", new byte[] { 1, 2, 3 }, "新功能");
		about.findViewById(R.id.setting_about_version_civ).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("新功能", ((TextView) offer.findViewById(R.id.common_msg_box_message)).getText().toString());
		// the package goes to the sdcard
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offer.findViewById(R.id.common_msg_box_ok).performClick();
		// Accepting starts a service instead of an activity, so the started service intent is read
		// from the activity's shadow.
		Intent download = shadowOf(about).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		// The download URL must end with the published package's file name.
		assertTrue(download.getStringExtra("url").endsWith("/files/" + resid + ".apk"));
	}

	@Test
	public void aFailedCheckSaysSo() throws Exception {
		// Binding port 0 takes a free port from the system; closing the socket leaves nothing
		// listening there, so requests to it are refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		String dead = "http://localhost:" + closed.getLocalPort();
		closed.close();
		// From here the app's base URL is the refused port, until pointAtServer resets it before
		// the next test.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, dead).commit();
		SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
		final String failed = about.getString(R.string.update_failuer);
		about.findViewById(R.id.setting_about_version_civ).performClick();
		// A refused connection must end in the update-failed toast.
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
	}
}
