/*
 * Runs its own LocalServer, started on port 0 inside the test and stopped after each one. The app
 * is pointed at it through the base-URL preference. The test seeds two users, a baby owned by the
 * first and an invite from the first to the second, then signs the second user in directly. It
 * opens the message screen, waits for the invite adapter and accepts from the row. It then checks
 * that the server lists the baby for the invitee and that the row no longer offers agree.
 */
package com.nornenix.pp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A pending family invitation is listed; agreeing to it makes the user a member of that family at the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageActivityTest {

	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void acceptedInviteJoinsTheFamily() throws Exception {
		// The server is started with 0, and baseUrl() reports the address it actually bound, which
		// is what the preference stores.
		server.start(0);
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		// The "x" passwords are never used to log in; the session comes from signIn below.
		String dad = server.seedUser("13800001301", "x", "Dad");
		String mum = server.seedUser("13800001302", "x", "Mum");
		String bid = server.seedBaby(dad, "Ann", 20200101, 0, 1);
		server.seedInvite(dad, mum, bid, 2);
		String[] session = server.signIn(mum);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(mum);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);

		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// Polls for at most 10 seconds, sleeping 50 ms and idling the main looper each round. The
		// assertNotNull after it fails if time ran out.
		for (long end = System.currentTimeMillis() + 10000; activity.inviteAdapter == null
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(activity.inviteAdapter);
		assertEquals(1, activity.inviteAdapter.getCount());
		// A null convert view makes the adapter build a fresh row.
		View row = activity.inviteAdapter.getView(0, null, activity.listView);
		assertEquals("Dad", ((TextView) row.findViewById(R.id.message_item_invite_name)).getText().toString());

		row.findViewById(R.id.message_item_invite_agree).performClick();
		// The loop ends on the success toast text; when no toast has been shown yet, the
		// comparison simply stays false.
		for (long end = System.currentTimeMillis() + 10000; !"处理邀请成功".equals(ShadowToast.getTextOfLatestToast())
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The invitee's baby names, as a list string, must now hold exactly Ann.
		assertEquals("[Ann]", server.babyNames(mum).toString());
		// answered: the row no longer offers agree
		row = activity.inviteAdapter.getView(0, row, activity.listView);
		// The row was re-rendered by reusing the old view, so the disabled button reflects the
		// adapter's data after the answer.
		assertEquals(false, row.findViewById(R.id.message_item_invite_agree).isEnabled());
	}
}
