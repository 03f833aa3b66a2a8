/*
 * Logs a seeded user into the main screen, opens the baby circle tab, and checks that another
 * user's public record is listed while an unpublished one is not. It then taps like and follow on
 * that record's row. It checks what the row's item holds afterwards and, for the follow, what the
 * server stored. The shared local server is stopped after each test.
 */
package com.nornenix.pp.fragment;

import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.pp.ui.user.AccountTestSupport;
import com.nornenix.pp.ui.user.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The baby circle tab of the main screen: public records of others, liked and their posters followed at the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BabygroupFeedTest {

	@After
	public void stop() {
		AccountTestSupport.stopServer();
	}

	/**
	 * Returns the adapter index of the first record whose message equals the given text, or -1
	 * when there is none. A null adapter, before the list is filled, also gives -1.
	 */
	private static int position(ListView list, String message) {
		ListAdapter items = list.getAdapter();
		for (int i = 0; items != null && i < items.getCount(); i++) {
			if (items.getItem(i) instanceof GrowItemInfo && message.equals(((GrowItemInfo) items.getItem(i)).getMessage())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void showsPublicRecordsAndLikesAndFollows() throws Exception {
		AccountTestSupport.startServer();
		AccountTestSupport.pointAtServer();
		LocalServer server = AccountTestSupport.server;
		String me = server.seedUser("13900000231", EncryptUtil.encrypt("secret23"), "Rae");
		server.seedBaby(me, "Sam", 20240101, 1, 2);
		String other = server.seedUser("13900000232", EncryptUtil.encrypt("secret23"), "Pia");
		String bid = server.seedBaby(other, "Tia", 20240101, 0, 2);
		// Only this record is passed to seedPublic. The "family only" record of the same baby must
		// stay out of the feed.
		server.seedPublic(server.seedRecord(other, bid, "park day", new byte[] { 1, 2, 3 }));
		server.seedRecord(other, bid, "family only", new byte[] { 4, 5, 6 });
		AppContext.currentUser = AccountTestSupport.login("13900000231", "secret23");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_babygroup_rl).performClick();
		waitFor(() -> main.findViewById(R.id.babygroup_lv) != null);
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.babygroup_lv)).getRefreshableView();
		waitFor(() -> position(list, "park day") >= 0);
		assertEquals(-1, position(list, "family only"));

		int pos = position(list, "park day");
		final GrowItemInfo item = (GrowItemInfo) list.getAdapter().getItem(pos);
		// Passing null as the convert view makes the adapter build a new row for this position.
		// Clicks on that row's buttons then change the item itself, which is what the waits below
		// poll.
		View row = list.getAdapter().getView(pos, null, list);
		// a like is sent, and the row gets the like list the server then holds
		row.findViewById(R.id.babygroup_item_like_fl).performClick();
		waitFor(() -> item.getLikeList() != null && item.getLikeList().size() == 1);
		assertEquals(me, item.getLikeList().get(0).getUid());
		// "+关注" follows the poster
		row.findViewById(R.id.babygroup_item_attention).performClick();
		// The follow is checked at the server too: the user now follows exactly one other user,
		// the poster.
		waitFor(() -> item.getIsFollow() == 1);
		assertEquals(Arrays.asList(other), server.follows(me));
	}
}
