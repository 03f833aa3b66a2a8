/*
 * Exercises StickerAndMarkerActivity with the sticker sets taken from the "stickers" preference.
 * In the first test that JSON is written by hand, with one mark set and one sticker set that both
 * point at a local red PNG. Choosing the first mark overlays it on a blue PNG photo queued in
 * PhotoManager, and Next saves a new file that is passed on to the release screen. In the second
 * test a local backend is started only for that test and the real fetch fills the preference. With
 * no sets, the list must be empty.
 */
package com.nornenix.pp.ui.camera;

import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.ui.gallery.PhotoVideoReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 21: a marker put on a chosen photo is saved into a new file, which goes on to the release screen; the editor
 * opens when the backend has no sticker sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class StickerAndMarkerActivityTest {

	/**
	 * Writes a 40x40 PNG of one colour into the cache directory and returns it; PNG is lossless,
	 * so the quality argument has no effect.
	 */
	private static File png(String name, int color) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	@Test
	public void marksAPhotoAndGoesOnToRelease() throws Exception {
		File photo = png("photo.png", Color.BLUE);
		File mark = png("mark.png", Color.RED);
		// The cached answer has status 1 and one "marks" and one "stickers" set, each listing the
		// red file's path as its only item.
		AppContext.getPreferences().edit().putString("stickers", "{\"status\":1,\"marks\":[{\"name\":\"m\",\"items\":[\"" + mark.getPath()
				+ "\"]}],\"stickers\":[{\"name\":\"s\",\"items\":[\"" + mark.getPath() + "\"]}]}").commit();
		PhotoInfo info = new PhotoInfo();
		info.setLocalPath(photo.getPath());
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		photos.add(info);
		PhotoManager.getInstance().setPhotos(photos);

		final StickerAndMarkerActivity activity = Robolectric.buildActivity(StickerAndMarkerActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.sticker_marker_lv);
		// With this cache the list shows one row.
		assertEquals(1, list.getAdapter().getCount());
		// Row and cell views are built straight from the adapters, since the ListView has not been
		// laid out.
		View row = list.getAdapter().getView(0, null, list);
		GridView grid = (GridView) row.findViewById(R.id.gridView_detail);
		final ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv);
		// The cell's image loads asynchronously; the click waits until a BitmapDrawable is set.
		waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
		// The listener is called directly with position 0, the red mark.
		grid.getOnItemClickListener().onItemClick(grid, cell, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.selected_photo_container);
		// The container then holds the photo plus the added mark.
		assertEquals(2, container.getChildCount());

		activity.findViewById(R.id.edit_next).performClick();
		// Saving finishes the activity asynchronously.
		waitFor(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoVideoReleaseActivity.class.getName(), next.getComponent().getClassName());
		// The release screen is opened with fromPage 9.
		assertEquals(9, next.getIntExtra("fromPage", 0));
		assertEquals(1, PhotoManager.getInstance().getPhotos().size());
		String saved = PhotoManager.getInstance().getPhotos().get(0).getLocalPath();
		// The list keeps one photo, now pointing at a new non-empty file whose path the activity
		// also stores in photoUrl.
		assertNotEquals(photo.getPath(), saved);
		assertTrue(new File(saved).length() > 0);
		assertEquals(saved, activity.photoUrl);
	}

	@Test
	public void opensWithoutStickerSets() throws Exception {
		// Only this test uses the backend, so it is started here and stopped in finally even when
		// an assertion fails.
		UploadTestSupport.startServer();
		try {
			UploadTestSupport.loginWithBaby("13800002101");
			// the main screen's fetch caches the backend's answer: no set of either kind
			ServerDataManager.getInstance(AppContext.getInstance()).fetchStickers(AppContext.currentUser.getSid(),
					AppContext.currentUser.getSsid(), new ResultCallback() {
						public void onSuccess(ParserResult result) {
						}

						public void onFailure() {
						}

						public void onServerError(int code, String text) {
						}
					});
			// Polls until the fetch has stored a non-empty "stickers" string.
			waitFor(() -> AppContext.getPreferences().getString("stickers", "").length() > 0);
			PhotoInfo info = new PhotoInfo();
			info.setLocalPath(png("photo.png", Color.BLUE).getPath());
			PhotoManager.getInstance().setPhotos(new ArrayList<PhotoInfo>(Arrays.asList(info)));

			StickerAndMarkerActivity activity = Robolectric.buildActivity(StickerAndMarkerActivity.class).setup().get();
			// Zero rows when the backend offers no sets.
			assertEquals(0, ((ListView) activity.findViewById(R.id.sticker_marker_lv)).getAdapter().getCount());
		} finally {
			UploadTestSupport.stopServer();
		}
	}
}
