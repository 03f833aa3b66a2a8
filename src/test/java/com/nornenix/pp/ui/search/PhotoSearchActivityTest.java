/*
 * Checks searching the camera's saved photos by place text or by month. Two shots with an address
 * and a time are written to the app's photo database, the search page is opened, and keywords are
 * typed into its box. Searches answer off the main thread, and each one binds a new adapter to the
 * result list, so typeAndWait waits for the adapter to change before counting rows. The activity's
 * results hold PhotoSearchInfo items whose image URL is the saved local path.
 */
package com.nornenix.pp.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.PhotoSearchInfo;
import com.nornenix.pp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching the photos the camera saved, by place or by month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PhotoSearchActivityTest {

	/** As the camera stores a shot with its place. */
	private static void shot(String path, String address, String time) {
		// Only the local path, the address and the creation time are set, which is what the search
		// reads.
		PhotoInfo info = new PhotoInfo();
		info.setLocalPath(path);
		info.setAddress(address);
		info.setCreateTime(time);
		AppContext.getDbHelper().getPhotoDbManager().saveInfo(info);
	}

	private static void typeAndWait(PhotoSearchActivity activity, String keyword, int expected) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.photo_search_lv);
		// A different adapter instance after typing means the search for this keyword has
		// answered.
		Object before = list.getAdapter();
		((EditText) activity.findViewById(R.id.photo_search_et)).setText(keyword);
		long end = System.currentTimeMillis() + 10000;
		// each search binds a new adapter
		while (list.getAdapter() == before) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(expected, list.getAdapter().getCount());
	}

	@Test
	public void findPhotosByPlaceOrMonth() throws Exception {
		AppContext.setCurrentUser(new UserInfo());
		shot("/sdcard/DCIM/paipai/a.jpg", "北京市朝阳区", "2014-05-03 10:00:00");
		shot("/sdcard/DCIM/paipai/b.jpg", "上海市浦东新区", "2015-07-01 09:30:00");
		PhotoSearchActivity activity = Robolectric.buildActivity(PhotoSearchActivity.class).setup().get();
		// Runs queued main-thread work so the initial list is bound before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// every shot with a place is listed before anything is typed
		assertTrue(((ListView) activity.findViewById(R.id.photo_search_lv)).getAdapter().getCount() >= 2);

		typeAndWait(activity, "北京", 1);
		assertEquals("/sdcard/DCIM/paipai/a.jpg", ((PhotoSearchInfo) activity.results.get(0)).getImageUrl());
		// A month can be typed as 2015年07月 or as 2014-05; each form matches only the shot from
		// that month.
		typeAndWait(activity, "2015年07月", 1);
		assertEquals("/sdcard/DCIM/paipai/b.jpg", ((PhotoSearchInfo) activity.results.get(0)).getImageUrl());
		typeAndWait(activity, "2014-05", 1);
		// A place no shot has gives an empty list, and the adapter must still be replaced for
		// typeAndWait to return.
		typeAndWait(activity, "广州", 0);
	}
}
