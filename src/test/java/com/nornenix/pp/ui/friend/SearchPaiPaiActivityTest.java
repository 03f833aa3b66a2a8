/*
 * Checks adding a friend by PaiPai number end to end against a LocalServer. Two users are seeded;
 * the first is signed in and copied into AppContext.currentUser, and the second user's number is
 * searched. The search answers on another thread, so the test idles the main looper until the next
 * activity is started. It then builds AddFriendsStep3Activity from that intent, confirms the
 * request in a dialog, and polls the server until the invite is recorded.
 */
package com.nornenix.pp.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A user found by PaiPai number is shown on the next step, and the friend request sent there is stored at the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchPaiPaiActivityTest {

	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void foundUserGetsTheRequest() throws Exception {
		server.start(0);
		// The app reads the backend address from this preference, so it must be stored before any
		// activity makes a request. commit writes it synchronously.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		String me = server.seedUser("13800001101", "x", "Mum");
		String lily = server.seedUser("13800001102", "x", "Lily");
		// signIn returns the session pair. Element 0 becomes sid and element 1 becomes ssid.
		String[] session = server.signIn(me);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(me);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);
		AppContext.currentUser.setNid(server.nid(me));
		AppContext.currentUser.setNickName("Mum");

		SearchPaiPaiActivity search = Robolectric.buildActivity(SearchPaiPaiActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_paipai_et)).setText(String.valueOf(server.nid(lily)));
		search.findViewById(R.id.search_paipai_ok).performClick();
		Intent next = null;
		// Polls for up to ten seconds, sleeping 50 ms and draining the main looper on each pass,
		// because the search result is posted back from a network thread. The loop stops as soon
		// as a started activity appears.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(AddFriendsStep3Activity.class.getName(), next.getComponent().getClassName());

		AddFriendsStep3Activity step3 = Robolectric.buildActivity(AddFriendsStep3Activity.class, next).setup().get();
		// The step-3 page must show the found user's nickname.
		assertEquals("Lily", ((TextView) step3.findViewById(R.id.item_user_info_title)).getText().toString());
		step3.findViewById(R.id.user_info_add_friends3_ok).performClick();
		// Adding asks for confirmation in a dialog, and the request is sent only from its OK
		// button.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		// The request goes out on another thread, and this loop does not run the looper, so the
		// server's pending list is polled directly for up to ten seconds.
		for (long end = System.currentTimeMillis() + 10000; server.pendingInvitesFrom(me).isEmpty()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		// Exactly one pending invite from the first user must exist, addressed to Lily.
		assertEquals("[" + lily + "]", server.pendingInvitesFrom(me).toString());
	}
}
