/*
 * Checks editing an existing photo record. A record is seeded at the backend, fetched back through
 * records() and opened in DetailActivity, and the menu's first entry leads to
 * PhotoListModifyActivity with the old text filled in. Confirming new text finishes the page at
 * once. The upload manager's bean for the baby reports success later, and only then is the record
 * fetched again. The server is shared by the class: started once before and stopped once after all
 * its tests.
 */
package com.nornenix.pp.ui.gallery;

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

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.ui.user.DetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: a photo record is edited from its detail page's 编辑 and the backend keeps the new text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PhotoListModifyActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	/**
	 * Dispatches a bare ACTION_UP touch at (0, 0) on the top bar's next button. Both pages in this
	 * test react to it.
	 */
	private static void tapNext(android.app.Activity activity) {
		activity.findViewById(R.id.common_top_next)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void editARecordFromItsDetailPage() throws Exception {
		loginWithBaby("13800003002");
		String rid = server.seedRecord(AppContext.currentUser.getUid(), AppContext.currentBaby.getBid(), "at the park",
				new byte[] { (byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9 });
		// The record as the app parses it, so it can be passed in the growItem extra together with
		// the baby extra that DetailActivity reads.
		GrowItemInfo before = records().get(0);
		Intent intent = new Intent().putExtra("growItem", before).putExtra("baby", AppContext.currentBaby);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		tapNext(detail);
		// The detail page's menu opens as a dialog; item 0 of its list is the edit entry.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv)).performItemClick(0);
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoListModifyActivity.class.getName(), edit.getComponent().getClassName());

		PhotoListModifyActivity modify = Robolectric.buildActivity(PhotoListModifyActivity.class, edit).setup().get();
		EditText desc = (EditText) modify.findViewById(R.id.media_release_desc);
		assertEquals("at the park", desc.getText().toString());
		desc.setText("at the park with grandpa");
		tapNext(modify);
		// The page finishes before the upload completes, so the backend is checked only after the
		// wait below.
		assertTrue(modify.isFinishing());
		final String bid = AppContext.currentBaby.getBid();
		// Polls until the upload manager's bean for this baby reports success; bid is held in a
		// final local for the lambda.
		waitFor(() -> UploadManager.getInstance(AppContext.getInstance()).getBean(bid).isSuccess());

		GrowItemInfo after = records().get(0);
		// The same rid shows that the record was changed in place, not posted again.
		assertEquals(rid, after.getRid());
		assertEquals("at the park with grandpa", after.getMessage());
		// The media URL is unchanged, so editing the text does not upload the photo again.
		assertEquals(before.getMediaList().get(0).getResourceUrl(), after.getMediaList().get(0).getResourceUrl());
	}
}
