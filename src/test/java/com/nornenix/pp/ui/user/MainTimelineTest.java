package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.postRecord;
import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.GrowItemInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * After login the main screen's timeline tab shows the current baby's records from the backend, newest first,
 * in rows a phone-size screen shows; the newest row can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h640dp")
public class MainTimelineTest {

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

	@Test
	public void timelineShowsTheBabysNewestRecordsFirst() throws Exception {
		String uid = server.seedUser("13900000014", EncryptUtil.encrypt("secret14"), "Ida");
		String bid = server.seedBaby(uid, "Jo", 20240101, 1, 2);
		for (int i = 1; i <= 12; i++) {
			postRecord(uid, bid, "rec" + i, 1700000000L + i * 3600);
		}
		// another family's baby: not on this timeline
		String other = server.seedUser("13900000015", EncryptUtil.encrypt("secret15"), "Kim");
		postRecord(other, server.seedBaby(other, "Lu", 20240101, 0, 2), "other", 1700099999L);

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.phoneEdit.setText("13900000014");
		login.passwordEdit.setText("secret14");
		shadowOf(login).setCurrentFocus(login.passwordEdit);
		login.submitButton.performClick();
		final Intent[] main = new Intent[1];
		waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null
				&& main[0].getComponent().getClassName().equals(MainActivity.class.getName()));

		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.timeline_grow_experience_lv)).getRefreshableView();
		// a page of 10 between the baby's header and footer
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		ListAdapter items = list.getAdapter();
		for (int i = 1; i <= 10; i++) {
			assertEquals("rec" + (13 - i), ((GrowItemInfo) items.getItem(i)).getMessage());
		}
		assertEquals(bid, AppContext.currentBaby.getBid());

		// laid out at phone size: the rows have a height (header, then the newest record)
		View newest = list.getChildAt(1);
		assertTrue(newest.getHeight() > 0);
		newest.findViewById(R.id.timeline_new_item_delete_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("rec11", ((GrowItemInfo) list.getAdapter().getItem(1)).getMessage());

		screen.findViewById(R.id.main_found_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ListView) screen.findViewById(R.id.fragment_found_list)).getChildAt(0).getHeight() > 0);
	}
}
