/*
 * Drives the second add-baby screen in Robolectric against a LocalServer, whose base URL is
 * written into the preferences under ServerDataManager.PREF_BASE_URL. The main test signs a seeded
 * user in and fills in the form. It submits, then polls the main looper until the intent for the
 * share screen appears. After that it checks both the server's stored baby and relation and the
 * values in AppContext.currentBaby and currentUser. The second test needs no server and only
 * checks that a crop result with no image leaves the screen open.
 */
package com.nornenix.pp.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.BirthdayPickerDialog;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Adding a baby: the typed name, picked birthday, sex and relation reach the server; the share screen follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AddBabyStep2ActivityTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets its own server; stopServer
	 * runs even for the test that never starts it.
	 */
	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void newBabyIsStoredAndShareScreenOpens() throws Exception {
		server.start(0);
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		String uid = server.seedUser("13800000701", "x", "Mum");
		// signIn returns the session pair: element 0 becomes the sid and element 1 the ssid.
		String[] session = server.signIn(uid);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(uid);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);
		// gender -1: the relation question is asked
		AppContext.currentUser.setGender(-1);
		// These AppContext fields are static and outlive a single test, so they are reset before
		// the screen is built.
		AppContext.recordList = null;
		AppContext.cityList = null;

		AddBabyStep2Activity activity = Robolectric.buildActivity(AddBabyStep2Activity.class).setup().get();
		((EditText) activity.findViewById(R.id.add_baby2_name_et)).setText("Mia");
		activity.findViewById(R.id.add_baby2_sex_girl).performClick();
		activity.findViewById(R.id.add_baby2_relation_mm).performClick();
		activity.findViewById(R.id.add_baby2_birthday_rl).performClick();
		BirthdayPickerDialog picker = (BirthdayPickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, as in DatePicker, so (2024, 4, 1) is the first of May, which is
		// why the birthday asserted below is 20240501.
		picker.updateDate(2024, 4, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog's button before the form is submitted.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.add_baby2_ok).performClick();

		Intent next = null;
		// Polls for up to 10 s in 50 ms steps. The add request finishes asynchronously, and the
		// started activity is only recorded after its result reaches the main looper, which each
		// step idles.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(BabyShareActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals("[Mia]", server.babyNames(uid).toString());
		// the new baby, as the server returned it, is the current one
		assertEquals(20240501, AppContext.currentBaby.getBirthday());
		// Gender 0 matches the girl button clicked above.
		assertEquals(0, AppContext.currentBaby.getGender());
		// relation "mother" makes the user a woman, and the baby's mother at the server
		assertEquals(0, AppContext.currentUser.getGender());
		// The server records relation 2 for the mother relation chosen above.
		assertEquals(2, server.relation(AppContext.currentBaby.getBid(), uid));
	}

	@Test
	public void aCropWithoutItsImageIsIgnored() {
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setGender(-1);
		AddBabyStep2Activity activity = Robolectric.buildActivity(AddBabyStep2Activity.class).setup().get();
		// the cropper came back with extras but no inline "data" bitmap
		activity.onActivityResult(3, Activity.RESULT_CANCELED, new Intent().putExtra("crop", "true"));
		// Request code 3 with RESULT_CANCELED and a crop extra but no bitmap; the screen must
		// neither throw nor finish.
		assertFalse(activity.isFinishing());
	}
}
