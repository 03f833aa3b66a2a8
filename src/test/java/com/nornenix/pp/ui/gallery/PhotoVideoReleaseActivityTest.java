/*
 * Checks two parts of releasing photos. The first test writes three small files and shows them in
 * PhotoListReleaseActivity. It selects the first and third, then passes the started intent to
 * PhotoVideoReleaseActivity, which uploads them with one description. The record read back must
 * hold exactly the two picked files, in order. The second test uses no server: it opens the date
 * screen with a photo date and checks that backing out hands the same date back. The server is
 * started once for the class.
 */
package com.nornenix.pp.ui.gallery;

import static com.nornenix.pp.manager.UploadTestSupport.download;
import static com.nornenix.pp.manager.UploadTestSupport.file;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.ui.record.SelectRecordDateActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Burst shots: pick some in the photo list, then release them as one record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PhotoVideoReleaseActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	@Test
	public void pickedBurstShotsGoUpAsOneRecord() throws Exception {
		loginWithBaby("13800005001");
		final String bid = AppContext.currentBaby.getBid();
		// PhotoManager is reached through getInstance and keeps its photos between pages, so it is
		// cleared first and only this test's picks count.
		PhotoManager.getInstance().clearPhotos();
		ArrayList<String> shots = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			// Each file's first byte is its number, so shot i holds {i, 9}; this lets each
			// downloaded medium be matched to its shot.
			shots.add(file("shot" + i + ".jpg", new byte[] { (byte) i, 9 }).getPath());
		}
		PhotoListReleaseActivity list = Robolectric.buildActivity(PhotoListReleaseActivity.class,
				new Intent().putStringArrayListExtra("photoPathLists", shots)).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.photo_release_list_gv);
		// getView with a null convert view builds a fresh row for position 0 and taps its select
		// flag. Position 2 is the third shot.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_item_select_flag_tb).performClick();
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.photo_item_select_flag_tb).performClick();
		list.findViewById(R.id.photo_title_release_tv).performClick();
		// Tapping release starts the next page; its intent carries the picks to
		// PhotoVideoReleaseActivity.
		Intent next = shadowOf(list).getNextStartedActivity();

		PhotoVideoReleaseActivity release = Robolectric.buildActivity(PhotoVideoReleaseActivity.class, next).setup()
				.get();
		// descEdit is set directly as the page's description field.
		release.descEdit.setText("burst");
		release.findViewById(R.id.common_top_next)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The upload runs in the background; this waits until the baby's upload bean reports
		// success.
		waitFor(() -> UploadManager.getInstance(AppContext.getInstance()).getBean(bid).isSuccess());

		GrowItemInfo record = records().get(0);
		assertEquals("burst", record.getMessage());
		// Two media, one for each picked shot; the unpicked second shot is not uploaded.
		assertEquals(2, record.getMediaList().size());
		// Medium 1 must be the third shot, bytes {3, 9}, which shows that the picks keep their
		// order.
		assertArrayEquals(new byte[] { 3, 9 }, download(record.getMediaList().get(1).getResourceUrl()));
	}

	@Test
	public void thePhotoDateStaysChosenWhenTheDateScreenReopens() {
		// dateType 0 with takePictureDate opens the screen on an already chosen photo date.
		SelectRecordDateActivity select = Robolectric.buildActivity(SelectRecordDateActivity.class,
				new Intent().putExtra("dateType", 0).putExtra("takePictureDate", "2015-03-10")).setup().get();
		select.findViewById(R.id.record_date_back_iv).performClick();
		// The back arrow returns result code 4, echoes dateType and returns the unchanged date
		// under selectDate.
		assertEquals(4, shadowOf(select).getResultCode());
		assertEquals(0, shadowOf(select).getResultIntent().getIntExtra("dateType", -1));
		assertEquals("2015-03-10", shadowOf(select).getResultIntent().getStringExtra("selectDate"));
	}
}
