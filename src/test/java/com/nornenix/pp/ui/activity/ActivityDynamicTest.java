/*
 * Seeds a record owned by one user, then logs in as a second user who comments on it and likes it
 * through ServerDataManager, waiting on each callback before the next call. Logged back in as the
 * owner, the dynamics page must list both events with the like first. Tapping a row must open the
 * record's detail page.
 */
package com.nornenix.pp.ui.activity;

import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.DynamicInfo;
import com.nornenix.pp.model.DynamicShowInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.pp.ui.user.AccountTestSupport;
import com.nornenix.pp.ui.user.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dynamics: the comments and likes others left on my records, newest first; a row opens the record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ActivityDynamicTest {

	@After
	public void stop() {
		AccountTestSupport.stopServer();
	}

	@Test
	public void listsCommentsAndLikesOnMyRecords() throws Exception {
		AccountTestSupport.startServer();
		AccountTestSupport.pointAtServer();
		LocalServer server = AccountTestSupport.server;
		String me = server.seedUser("13900000261", EncryptUtil.encrypt("secret26"), "Mia");
		String rid = server.seedRecord(me, server.seedBaby(me, "Noa", 20240101, 1, 2), "first steps", new byte[] { 1, 2, 3 });
		server.seedUser("13900000262", EncryptUtil.encrypt("secret26"), "Ola");

		UserInfo friend = AccountTestSupport.login("13900000262", "secret26");
		ServerDataManager api = ServerDataManager.getInstance(AppContext.getInstance());
		// done[0] and done[1] are set by the comment and like callbacks. Each wait keeps the
		// comment ahead of the like, so newest-first order puts the like at index 0 and the
		// comment at index 1.
		final boolean[] done = new boolean[2];
		api.setComment(friend, null, rid, 0, "", "真可爱", "", "", 1, (Handler.Callback) m -> done[0] = true);
		waitFor(() -> done[0]);
		api.setLike(friend, null, rid, 0, 1, "", 1, (Handler.Callback) m -> done[1] = true);
		waitFor(() -> done[1]);

		AppContext.currentUser = AccountTestSupport.login("13900000261", "secret26");
		ActivityDynamic page = Robolectric.buildActivity(ActivityDynamic.class).setup().get();
		// A set adapter and two loaded rows mark the fetch as finished.
		waitFor(() -> page.adapter != null && page.dataList.size() == 2);
		DynamicInfo like = ((DynamicShowInfo) page.dataList.get(0)).getMessage();
		DynamicInfo comment = ((DynamicShowInfo) page.dataList.get(1)).getMessage();
		assertEquals("Ola", like.getSuname());
		assertEquals("赞了你", like.getContent());
		assertEquals("真可爱", comment.getContent());

		// Both rows point at the same record, so the tapped row must open DetailActivity with rid
		// as its tid extra.
		page.innerListView.performItemClick(null, 2, 1);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(rid, open.getStringExtra("tid"));
	}
}
