/*
 * Starts a LocalServer, points the app's base-URL preference at it, and signs in a seeded user
 * whose two babies are mirrored in AppContext. delete opens the baby page, confirms through the
 * dialog and waits for the page to finish, after which the test reads the server's state. The
 * first delete must keep the family and move currentBaby to the remaining baby. The second must
 * leave no babies or families and start the add-baby flow.
 */
package com.nornenix.pp.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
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

import java.util.ArrayList;

/** The baby page shows the baby; deleting removes it at the server, and the last one takes the family with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BabyInfoActivityTest {

	/**
	 * One server per test instance, stopped after each test.
	 */
	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.stop();
	}

	private BabyInfo baby(String bid, String name) {
		BabyInfo b = new BabyInfo();
		b.setBid(bid);
		// The family id is read back from the server, so the page sends the family the seeded baby
		// really belongs to.
		b.setFid(server.familyOf(bid));
		b.setNickName(name);
		b.setBirthday(20200101);
		return b;
	}

	/** Opens the page of the baby, confirms the delete and waits until the page closes. */
	private BabyInfoActivity delete(BabyInfo baby) throws Exception {
		BabyInfoActivity activity = Robolectric.buildActivity(BabyInfoActivity.class,
				new Intent().putExtra("baby", baby)).setup().get();
		// The name row's value view, common_item_next, must show the nickname before anything is
		// deleted.
		TextView name = (TextView) activity.findViewById(R.id.babyinfo_name).findViewById(R.id.common_item_next);
		assertEquals(baby.getNickName(), name.getText().toString());
		activity.findViewById(R.id.babyinfo_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		// Polls every 50 ms for up to 10 seconds, idling the main looper so the server's reply is
		// handled. If the page never closes, the assertion after the loop fails.
		for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void deletingBabiesReachesTheServer() throws Exception {
		server.start(0);
		// commit writes synchronously, so the URL is stored before the first request is made.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		String uid = server.seedUser("13800000801", "x", "Dad");
		BabyInfo ann = baby(server.seedBaby(uid, "Ann", 20200101, 0, 1), "Ann");
		BabyInfo ben = baby(server.seedBaby(uid, "Ben", 20220101, 1, 1), "Ben");
		// signIn returns the sid first and the ssid second, the two values the current user
		// carries.
		String[] session = server.signIn(uid);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(uid);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);
		AppContext.cityList = null;
		AppContext.recordList = new ArrayList<BabyInfo>();
		AppContext.recordList.add(ann);
		AppContext.recordList.add(ben);
		AppContext.currentBaby = ann;

		// one of two babies: only that baby goes
		BabyInfoActivity first = delete(ann);
		assertEquals("[Ben]", server.babyNames(uid).toString());
		assertEquals(1, server.familiesOf(uid).size());
		assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("delete", false));
		assertEquals("Ben", AppContext.currentBaby.getNickName());

		// the last baby: the family is removed, and adding a baby comes next
		delete(ben);
		assertTrue(server.babyNames(uid).isEmpty());
		assertTrue(server.familiesOf(uid).isEmpty());
		// The next started activity is read from the application's shadow and must be the first
		// add-baby step.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AddBabyStep1Activity.class.getName(), next.getComponent().getClassName());
	}
}
