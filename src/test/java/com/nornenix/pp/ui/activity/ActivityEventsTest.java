/*
 * Tests the event screens in Robolectric against a local test server, which each test starts and
 * then seeds with users, babies, activities, entries and likes. Each test logs in and stores the
 * user in AppContext.currentUser before building a screen. It then polls with waitFor until the
 * fragment lists render, and reads them through rows, which flattens a list into its row count and
 * the text of its views. The first test checks entry order on both tabs of the detail screen, and
 * that the review screen shows only the ended activity. The second test swaps the session token to
 * make loads fail, then checks that pull-up paging on the review screen carries on after each
 * failure.
 */
package com.nornenix.pp.ui.activity;

import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.pp.ui.babygroup.ActivityHistoryActivity;
import com.nornenix.pp.ui.user.AccountTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Events: a running activity lists all its entries, newest first on the new tab, most liked first on the hot tab; the review lists ended ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ActivityEventsTest {

	@After
	public void stop() {
		// Runs after every test, so each startServer is matched by a stop even when an assertion
		// fails part way.
		AccountTestSupport.stopServer();
	}

	/** The row count and texts of the list in the fragment at index of the screen's fragment container. */
	private static String rows(Activity screen, int containerId, int index, int listId) {
		// Reads the fragment view at position index of the container, then the list inside it.
		ViewGroup container = (ViewGroup) screen.findViewById(containerId);
		// While that fragment view does not exist yet, the method returns an empty string instead
		// of throwing, so a waitFor predicate built on startsWith simply keeps polling.
		if (container.getChildCount() <= index) {
			return "";
		}
		ViewGroup list = (ViewGroup) container.getChildAt(index).findViewById(listId);
		// The result looks like "2:a|b|...": the number of list rows, a colon, then every text in
		// the list's views.
		return list.getChildCount() + ":" + texts(list);
	}

	/**
	 * Walks the view tree depth first and appends each TextView's text followed by '|'; text
	 * inside a TextView is not searched further.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder s = new StringBuilder();
		// The instanceof check sits in the loop condition, so a view that is neither a TextView
		// nor a ViewGroup contributes an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return s.toString();
	}

	@Test
	public void detailListsEntriesAndReviewListsEndedActivities() throws Exception {
		AccountTestSupport.startServer();
		AccountTestSupport.pointAtServer();
		LocalServer server = AccountTestSupport.server;
		// Both users are seeded with the EncryptUtil form of the password, while login further
		// down takes the plain text.
		String me = server.seedUser("13900000251", EncryptUtil.encrypt("secret25"), "Uma");
		String other = server.seedUser("13900000252", EncryptUtil.encrypt("secret25"), "Wen");
		// Activity times are given in epoch seconds, so the millisecond clock is divided by 1000.
		long now = System.currentTimeMillis() / 1000;
		// This activity started 3600 s ago and ends 86400 s from now, so it is running.
		String aid = server.addActivity("晒娃大赛", now - 3600, now + 86400);
		// The caller's entry is seeded before the other user's, so the other user's entry is the
		// newer one.
		String mine = server.seedEntry(aid, me, server.seedBaby(me, "Vi", 20240101, 1, 2), new byte[] { 1, 2, 3 });
		server.seedEntry(aid, other, server.seedBaby(other, "Xu", 20240101, 0, 2), new byte[] { 4, 5, 6 });
		// The other user likes the caller's entry, which makes it the most liked and reverses the
		// order on the hot tab.
		server.seedLike(mine, other);
		// This activity ran from ten days ago until one day ago; it is the only ended one, so it
		// is what the review list must show.
		server.addActivity("春游", now - 864000, now - 86400);
		AppContext.currentUser = AccountTestSupport.login("13900000251", "secret25");

		// Only aid, subject and ext are set; the screen receives the object through the
		// activityInfo extra.
		ActivityInfo info = new ActivityInfo();
		info.setAid(aid);
		info.setSubject("晒娃大赛");
		info.setExt("");
		final ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class,
				new Intent().putExtra("activityInfo", info)).setup().get();
		assertEquals("晒娃大赛", ((TextView) detail.findViewById(R.id.activity_detail_head_describe)).getText().toString());
		// 最新: every entry, the newest first
		waitFor(() -> rows(detail, R.id.activity_lin, 0, R.id.activity_list_fragment_listview).startsWith("2:"));
		// Each entry shows as its user name, '|', then its baby name followed by a space; indexOf
		// compares where these pairs sit in the flattened text.
		String newest = rows(detail, R.id.activity_lin, 0, R.id.activity_list_fragment_listview);
		assertTrue(newest, newest.indexOf("Wen|Xu ") < newest.indexOf("Uma|Vi "));
		// 最热 fills on its first click: every entry, the most liked first
		detail.findViewById(R.id.activites_lin_ishot).performClick();
		// Index 1 is the hot tab's fragment, which exists only after the click above.
		waitFor(() -> rows(detail, R.id.activity_lin, 1, R.id.activity_list_fragment_listview).startsWith("2:"));
		String hot = rows(detail, R.id.activity_lin, 1, R.id.activity_list_fragment_listview);
		assertTrue(hot, hot.indexOf("Uma|Vi ") < hot.indexOf("Wen|Xu "));

		final ActivityHistoryActivity review = Robolectric.buildActivity(ActivityHistoryActivity.class).setup().get();
		// The "1:" prefix means exactly one row, so the running activity is left out.
		waitFor(() -> rows(review, R.id.activity_review_lin, 0, R.id.activity_history_fragment_lin).startsWith("1:"));
		assertTrue(rows(review, R.id.activity_review_lin, 0, R.id.activity_history_fragment_lin).contains("春游|"));
	}

	@Test
	public void reviewPullUpGoesOnAfterTheFirstPageAndAfterAFailure() throws Exception {
		AccountTestSupport.startServer();
		AccountTestSupport.pointAtServer();
		LocalServer server = AccountTestSupport.server;
		server.seedUser("13900000253", EncryptUtil.encrypt("secret25"), "Ann");
		long now = System.currentTimeMillis() / 1000;
		// Eleven ended activities, which ended 100, 200, up to 1100 s ago; that is one more than
		// the ten rows the first page brings.
		for (int i = 1; i <= 11; i++) {
			server.addActivity("活动" + i, now - 864000, now - 100 * i);
		}
		final UserInfo user = AccountTestSupport.login("13900000253", "secret25");
		AppContext.currentUser = user;
		String ssid = user.getSsid();
		// the screen's own load fails: the list stays empty
		user.setSsid("expired");
		// The toast count is taken before the screen is built, so the wait ends on the toast from
		// this failed load and not on an earlier one.
		final int shown = ShadowToast.shownToastCount();
		final ActivityHistoryActivity review = Robolectric.buildActivity(ActivityHistoryActivity.class).setup().get();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		// The real token is restored before the pull-up; onRefresh(null) triggers the load.
		user.setSsid(ssid);
		// After the failed first load, the first pull-up still fetches page one: ten rows.
		review.onRefresh(null);
		waitFor(() -> rows(review, R.id.activity_review_lin, 0, R.id.activity_history_fragment_lin).startsWith("10:"));

		// the next pull-up fails, the one after it brings the second page
		user.setSsid("expired");
		// Same pattern as above: the count is taken first, so the next toast marks the failed
		// second-page load.
		final int failed = ShadowToast.shownToastCount();
		review.onRefresh(null);
		waitFor(() -> ShadowToast.shownToastCount() > failed);
		user.setSsid(ssid);
		// The retry after the failure brings the eleventh row, so the failed load neither skipped
		// the page nor stopped paging.
		review.onRefresh(null);
		waitFor(() -> rows(review, R.id.activity_review_lin, 0, R.id.activity_history_fragment_lin).startsWith("11:"));
	}
}
