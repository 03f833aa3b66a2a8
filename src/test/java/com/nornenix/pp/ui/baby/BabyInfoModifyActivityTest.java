package com.nornenix.pp.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** Editing a baby: the new name is saved at the server and handed back to the caller. */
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
		String bid = server.seedBaby(uid, "Ann", 20200101, 0, 1);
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

		BabyInfoModifyActivity activity = Robolectric.buildActivity(BabyInfoModifyActivity.class,
				new Intent().putExtra("baby", baby)).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.modify_baby_name_et);
		assertEquals("Ann", name.getText().toString());
		name.setText("Annie");
		activity.findViewById(R.id.modify_baby_ok).performClick();
		for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals("[Annie]", server.babyNames(uid).toString());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("modify", false));
		assertEquals("Annie", ((BabyInfo) result.getSerializableExtra("baby")).getNickName());
	}
}
