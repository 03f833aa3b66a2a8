/*
 * Opens another user's page in Robolectric against the shared test server. The server is seeded
 * with one public record of the caller's and two public records of the other user's. The test
 * waits for the page's displayedMedia to hold the other user's two photos. It then sends the
 * record-delete broadcast and checks that the page again shows exactly those two.
 */
package com.nornenix.pp.ui.babygroup;

import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.pp.ui.user.AccountTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another user's page lists that user's photos, also after a record of one's own is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UserInfoDetailActivityTest {

	@After
	public void stop() {
		AccountTestSupport.stopServer();
	}

	@Test
	public void anotherUsersPageKeepsTheirPhotosAfterADelete() throws Exception {
		AccountTestSupport.startServer();
		AccountTestSupport.pointAtServer();
		LocalServer server = AccountTestSupport.server;
		String me = server.seedUser("13900000261", EncryptUtil.encrypt("secret26"), "Ivy");
		String other = server.seedUser("13900000262", EncryptUtil.encrypt("secret26"), "Joe");
		// The caller's own public record; it must not appear on the other user's page.
		server.seedPublic(server.seedRecord(me, server.seedBaby(me, "Lu", 20240101, 0, 2), "mine", new byte[] { 1 }));
		String bid = server.seedBaby(other, "Kit", 20240101, 1, 1);
		server.seedPublic(server.seedRecord(other, bid, "park", new byte[] { 2 }));
		server.seedPublic(server.seedRecord(other, bid, "zoo", new byte[] { 3 }));
		AppContext.currentUser = AccountTestSupport.login("13900000261", "secret26");

		final UserInfoDetailActivity page = Robolectric.buildActivity(UserInfoDetailActivity.class,
				new Intent().putExtra("frompage", 1).putExtra("uid", other).putExtra("uname", "Joe")).setup().get();
		// Two media, one for each public record of the other user.
		waitFor(() -> page.displayedMedia.size() == 2);
		// a record of one's own deleted on its detail page, as DetailActivity announces it
		page.sendBroadcast(new Intent("com.nornenix.pp.babygroupModify").putExtra("recordDelete", true));
		// Delivers the broadcast to the page's receiver on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// Waits until the list is non-empty again, covering the case where the broadcast makes the
		// page clear and reload, then requires exactly two.
		waitFor(() -> page.displayedMedia.size() > 0);
		assertEquals(2, page.displayedMedia.size());
	}
}
