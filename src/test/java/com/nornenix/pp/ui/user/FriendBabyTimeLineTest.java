/*
 * Checks paging on a friend's baby timeline. It seeds a friend with a baby and thirteen hourly
 * records, makes a second user that friend's friend, and logs the second user in. On first load
 * the screen must show ten items, newest first, with ages counted from the friend's baby's
 * birthday. A pull-up call then appends the remaining three. After one more record is posted, a
 * pull-down call puts it on top.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.login;
import static com.nornenix.pp.ui.user.AccountTestSupport.postRecord;
import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.util.DateUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A friend's baby timeline: the newest page first with the baby's ages, older pages on pull-up, new records on pull-down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FriendBabyTimeLineTest {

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

	/**
	 * Message of the i-th loaded item; position 0 is the newest.
	 */
	private static String text(FriendBabyTimeLine screen, int i) {
		return ((GrowItemInfo) screen.growItems.get(i)).getMessage();
	}

	@Test
	public void pagesOfTheFriendsBaby() throws Exception {
		String friend = server.seedUser("13900000151", EncryptUtil.encrypt("secret151"), "Max");
		BabyInfo baby = new BabyInfo();
		// The server's baby id is copied into the BabyInfo the screen receives, with the same name
		// and birthday the server holds.
		baby.setBid(server.seedBaby(friend, "Ned", 20240101, 1, 1));
		baby.setNickName("Ned");
		baby.setBirthday(20240101);
		for (int i = 1; i <= 13; i++) {
			// Times rise by 3600 seconds per record: rec1 is at 1700003600 and rec13 at
			// 1700046800, so rec13 is the newest.
			postRecord(friend, baby.getBid(), "rec" + i, 1700000000L + i * 3600);
		}
		String me = server.seedUser("13900000152", EncryptUtil.encrypt("secret152"), "Olly");
		server.seedFriends(me, friend);
		AppContext.currentUser = login("13900000152", "secret152");

		Intent open = new Intent(AppContext.getInstance(), FriendBabyTimeLine.class).putExtra("baby", baby);
		final FriendBabyTimeLine screen = Robolectric.buildActivity(FriendBabyTimeLine.class, open).setup().get();
		// The first page is ten items: rec13 at index 0 down to rec4 at index 9.
		waitFor(() -> screen.growItems.size() == 10);
		assertEquals("rec13", text(screen, 0));
		assertEquals("rec4", text(screen, 9));
		// each row's age counts from the friend's baby's birthday
		TextView age = (TextView) screen.timelineAdapter.getView(0, null, null).findViewById(R.id.timeline_new_item_babyage);
		// The expected text comes from the same DateUtil call on the row's post time and the
		// friend's baby's birthday.
		assertEquals(DateUtil.getBabyAge(((GrowItemInfo) screen.growItems.get(0)).getPostTime(), "20240101"),
				age.getText().toString());

		// pull up: the older page follows
		screen.loadOlderItems();
		// The older page adds the last three, 10 + 3 = 13, ending with rec1 at index 12.
		waitFor(() -> screen.growItems.size() == 13);
		assertEquals("rec1", text(screen, 12));

		// pull down: a record posted since comes on top
		postRecord(friend, baby.getBid(), "rec14", 1700000000L + 14 * 3600);
		screen.loadNewerItems();
		waitFor(() -> screen.growItems.size() == 14);
		assertEquals("rec14", text(screen, 0));
		// The previous top item shifts down by one rather than being replaced.
		assertEquals("rec13", text(screen, 1));
	}
}
