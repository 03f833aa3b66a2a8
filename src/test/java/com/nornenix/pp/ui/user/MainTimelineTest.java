/*
 * Logs a seeded user in through the login screen, then builds MainActivity from the intent that
 * login started, at a fixed phone-size configuration. It checks the timeline tab for a page of ten
 * records, newest first, between a header and a footer, with the top bar in the default theme
 * colour. It likes and comments in the newest record's detail screen and checks that row after the
 * detail closes. It then deletes that record from its row and checks the found tab's rows are laid
 * out. A second test covers MainActivity with no current user.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.ui.user.AccountTestSupport.postRecord;
import static com.nornenix.pp.ui.user.AccountTestSupport.server;
import static com.nornenix.pp.ui.user.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.StartActivity;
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
 * in rows a phone-size screen shows, under the default theme's top bar; the newest row can be deleted, and a row
 * follows a like and a comment made in its detail.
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
			// Twelve records spaced one hour apart: rec1 at 1700003600 up to rec12 at 1700043200.
			postRecord(uid, bid, "rec" + i, 1700000000L + i * 3600);
		}
		// The photo record is expected at the top of the timeline, ahead of rec12.
		server.seedRecord(uid, bid, "photo", new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		// another family's baby: not on this timeline
		String other = server.seedUser("13900000015", EncryptUtil.encrypt("secret15"), "Kim");
		// 1700099999 is later than every record of this baby, so its absence shows the timeline
		// filters by baby, not only by time.
		postRecord(other, server.seedBaby(other, "Lu", 20240101, 0, 2), "other", 1700099999L);

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.phoneEdit.setText("13900000014");
		login.passwordEdit.setText("secret14");
		shadowOf(login).setCurrentFocus(login.passwordEdit);
		login.submitButton.performClick();
		final Intent[] main = new Intent[1];
		waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null
				&& main[0].getComponent().getClassName().equals(MainActivity.class.getName()));

		// MainActivity is built from the intent the login started, so it gets the same extras.
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
		// The pull-to-refresh wrapper holds the real ListView that carries the adapter.
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.timeline_grow_experience_lv)).getRefreshableView();
		// a page of 10 between the baby's header and footer
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		ListAdapter items = list.getAdapter();
		assertEquals("photo", ((GrowItemInfo) items.getItem(1)).getMessage());
		// 14 − i maps positions 2 to 10 onto rec12 down to rec4.
		for (int i = 2; i <= 10; i++) {
			assertEquals("rec" + (14 - i), ((GrowItemInfo) items.getItem(i)).getMessage());
		}
		assertEquals(bid, AppContext.currentBaby.getBid());
		// the default theme's top bar
		assertEquals(0xFFFF3665, ((ColorDrawable) screen.mainTopView.getChildAt(0).getBackground()).getColor());

		// a like and a comment in the newest record's detail reach its row when the top bar leaves
		list.performItemClick(list.getChildAt(1), 1, items.getItemId(1));
		final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		final TextView likes = (TextView) detail.findViewById(R.id.detail_like_tv);
		likes.performClick();
		waitFor(() -> "1".equals(likes.getText().toString()));
		final TextView comments = (TextView) detail.findViewById(R.id.detail_comment_tv);
		comments.performClick();
		((EditText) detail.findViewById(R.id.common_msg_input_et)).setText("so cute");
		detail.findViewById(R.id.common_msg_input_commit).performClick();
		waitFor(() -> "1".equals(comments.getText().toString()));
		// Going back finishes the detail; idling the main looper lets queued main-thread work run
		// before the row is checked.
		detail.findViewById(R.id.common_top_back).performClick();
		assertTrue(detail.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// The like grid turning visible is how the row shows the like.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.timeline_new_item_like_gv).getVisibility());
		assertEquals("全部评论(1)",
				((TextView) list.getChildAt(1).findViewById(R.id.timeline_new_item_all_comments_tv)).getText().toString());

		// laid out at phone size: the rows have a height (header, then the newest record)
		View newest = list.getChildAt(1);
		// A non-zero height holds only because the qualifiers give the screen a real size for
		// layout.
		assertTrue(newest.getHeight() > 0);
		newest.findViewById(R.id.timeline_new_item_delete_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		// One record fewer: 12 − 1 = 11 adapter entries, and rec12 moves up to position 1.
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("rec12", ((GrowItemInfo) list.getAdapter().getItem(1)).getMessage());

		// Switching to the found tab must also give laid-out rows in its list.
		screen.findViewById(R.id.main_found_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ListView) screen.findViewById(R.id.fragment_found_list)).getChildAt(0).getHeight() > 0);
	}

	@Test
	public void withNoUserTheMainScreenGoesBackToTheStart() {
		AppContext.currentUser = null;
		AppContext.getPreferences().edit().remove("stickersTime").commit();
		// Only create is run: with no user, the screen starts StartActivity and finishes during
		// creation, which the two asserts check.
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(StartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
