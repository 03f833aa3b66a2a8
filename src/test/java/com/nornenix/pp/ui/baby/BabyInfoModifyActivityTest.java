/*
 * Seeds a user and a baby with relation type 2 at a LocalServer, signs the user in, and opens the
 * baby page with the baby and a babyLength of 1. An ACTION_UP touch on the top bar's next button
 * starts the edit screen, and its intent is replayed into a real BabyInfoModifyActivity. After the
 * name is changed and confirmed, the test polls until the activity finishes, then checks the
 * server's names, the relation and the result extras.
 */
package com.nornenix.pp.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Editing a baby from its page, as the timeline header opens it: the new name is saved at the server and handed
 * back to the caller, and the user's relation to the baby stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BabyInfoModifyActivityTest {

	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void newNameIsSavedAtTheServer() throws Exception {
		server.start(0);
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		String uid = server.seedUser("13800000901", "x", "Dad");
		String bid = server.seedBaby(uid, "Ann", 20200101, 0, 2);
		String[] session = server.signIn(uid);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(uid);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);
		BabyInfo baby = new BabyInfo();
		baby.setBid(bid);
		baby.setFid(server.familyOf(bid));
		baby.setNickName("Ann");
		baby.setBirthday(20200101);
		baby.setReltype(2);
		// recordList holds just this baby, matching the babyLength of 1 passed to the page.
		AppContext.recordList = new ArrayList<BabyInfo>(Arrays.asList(baby));

		// the header's route: the baby page, then its edit action
		BabyInfoActivity page = Robolectric.buildActivity(BabyInfoActivity.class,
				new Intent().putExtra("baby", baby).putExtra("babyLength", 1)).setup().get();
		// A bare ACTION_UP event is dispatched rather than performClick; the intent it starts is
		// taken from the page's shadow.
		page.findViewById(R.id.common_top_next).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent edit = shadowOf(page).getNextStartedActivity();
		// The page's own edit intent is reused, so whatever extras the page puts in it reach the
		// edit screen unchanged.
		BabyInfoModifyActivity activity = Robolectric.buildActivity(BabyInfoModifyActivity.class, edit).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.modify_baby_name_et);
		assertEquals("Ann", name.getText().toString());
		name.setText("Annie");
		activity.findViewById(R.id.modify_baby_ok).performClick();
		// Polls every 50 ms for up to 10 seconds, idling the main looper so the save reply is
		// handled before the assertions.
		for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals("[Annie]", server.babyNames(uid).toString());
		// Relation 2, the value seeded, must survive the rename.
		assertEquals(2, server.relation(bid, uid));
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("modify", false));
		assertEquals("Annie", ((BabyInfo) result.getSerializableExtra("baby")).getNickName());
	}
}
