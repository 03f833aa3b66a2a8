/*
 * Seeds a logged-in user with a baby and one record at the local upload backend. It opens that
 * record's detail screen and comments on it, likes it and deletes it through the real views. Each
 * action waits on a visible counter before reading the stored record back from the server.
 * Deletion goes through the more menu and a confirm dialog. It must finish the screen, empty the
 * server's records and broadcast a recordUpdate flagged as a delete.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.server;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.GrowItemInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: a record's detail page comments on it, likes it and deletes it at the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DetailActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	@Test
	public void commentLikeAndDeleteARecord() throws Exception {
		loginWithBaby("13800003001");
		// The record is seeded with a short byte array as its attached data.
		String rid = server.seedRecord(AppContext.currentUser.getUid(), AppContext.currentBaby.getBid(), "first steps",
				new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		// tid carries the record id returned by the seed; the baby travels whole as an extra.
		Intent intent = new Intent().putExtra("tid", rid).putExtra("baby", AppContext.currentBaby);
		final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		// growItem is filled only after the record has been fetched in the background, so nothing
		// on the page is checked before it is non-null.
		waitFor(() -> detail.growItem != null);
		// The record's message is looked up inside the comment list's view tree, because the page
		// shows the record as part of that list.
		assertEquals("first steps", ((TextView) ((ListView) detail.findViewById(R.id.detail_comment_list))
				.findViewById(R.id.detail_message)).getText().toString());

		final TextView comments = (TextView) detail.findViewById(R.id.detail_comment_tv);
		// Clicking the comment counter opens the input box; the commit button sends what was
		// typed.
		comments.performClick();
		((EditText) detail.findViewById(R.id.common_msg_input_et)).setText("so cute");
		detail.findViewById(R.id.common_msg_input_commit).performClick();
		// The counter turning to "1" is the sign that the server accepted the comment.
		waitFor(() -> "1".equals(comments.getText().toString()));
		final TextView likes = (TextView) detail.findViewById(R.id.detail_like_tv);
		likes.performClick();
		waitFor(() -> "1".equals(likes.getText().toString()));

		// Index 0 is the only record seeded, read back from the server.
		GrowItemInfo stored = records().get(0);
		assertEquals("so cute", stored.getCommentList().get(0).getComment());
		assertEquals(AppContext.currentUser.getUid(), stored.getLikeList().get(0).getUid());

		// more menu: 编辑, 删除; then confirm
		detail.findViewById(R.id.common_top_next).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The menu is a dialog, so it is found through the latest dialog, not the activity.
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv);
		shadowOf(menu).performItemClick(1);
		// The confirm box is a newer dialog, so it is now the latest one.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
		waitFor(() -> detail.isFinishing());
		assertTrue(records().isEmpty());
		// reduce keeps the last matching broadcast; get fails the test if no recordUpdate was
		// sent.
		Intent update = shadowOf(AppContext.getInstance()).getBroadcastIntents().stream()
				.filter(i -> "com.nornenix.pp.recordUpdate".equals(i.getAction())).reduce((a, b) -> b).get();
		assertTrue(update.getBooleanExtra("recordDelete", false));
	}
}
