/*
 * Covers the watermark editor: saving a watermarked photo, a save that fails, and giving up the
 * edit. Before each test a blue 60x40 JPEG is written to the cache and set as the only entry in
 * PhotoManager. The activity is opened on that path at index 0, so every test starts from the same
 * single-photo state. A watermark is added by a real touch on a thumbnail in the strip, and saving
 * runs off the main thread. For that reason the tests sleep and idle the main looper in a loop
 * instead of expecting an immediate result.
 */
package com.nornenix.pp.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nornenix.config.FileStorage;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Job 21: a watermark from assets laid over one photo, saved as a new photo in its place. */
@RunWith(RobolectricTestRunner.class)
public class PhotographEditActivityTest {

	/**
	 * The pending photo file written by pendingPhoto; the tests compare the result against its
	 * path.
	 */
	private File original;

	@Before
	public void pendingPhoto() throws Exception {
		original = new File(RuntimeEnvironment.getApplication().getCacheDir(), "original.jpg");
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(original);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PhotoInfo info = new PhotoInfo();
		info.setLocalPath(original.getPath());
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		photos.add(info);
		PhotoManager.getInstance().setPhotos(photos);
	}

	/**
	 * The activity reads the photo through the "photoPath" and "index" extras.
	 */
	private PhotographEditActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographEditActivity.class);
		intent.putExtra("photoPath", original.getPath());
		intent.putExtra("index", 0);
		return Robolectric.buildActivity(PhotographEditActivity.class, intent).setup().get();
	}

	/** A real tap on a thumbnail of the strip. */
	private static void tap(View thumbnail, View list) {
		// The touch point is the thumbnail's centre in screen coordinates, so the list's own hit
		// test lands on that child.
		int[] at = new int[2];
		thumbnail.getLocationOnScreen(at);
		float x = at[0] + thumbnail.getWidth() / 2f, y = at[1] + thumbnail.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The UP follows the DOWN 50 ms later at the same point.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling one second of virtual time lets any posted or delayed click handling run before
		// the test inspects the layout.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	@Test
	public void savesTheWatermarkedPhotoInPlaceOfTheOriginal() throws Exception {
		PhotographEditActivity activity = open();
		HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.display_effect_gallery);
		ViewGroup photoLayout = (ViewGroup) activity.findViewById(R.id.after_edit);
		// the strip lists the watermarks under assets/watermark
		assertEquals(3, strip.getAdapter().getCount());
		// Before any tap the photo layout holds only the photo itself.
		assertEquals(1, photoLayout.getChildCount());

		tap(strip.getChildAt(1), strip);
		// Tapping the second thumbnail appends one StickerView over the photo.
		assertEquals(2, photoLayout.getChildCount());
		assertTrue(photoLayout.getChildAt(1) instanceof StickerView);

		activity.findViewById(R.id.change_right).performClick();
		// Wall-clock deadline of 10 seconds. Each pass sleeps so the save thread can work, then
		// idles the main looper so its completion callback can finish the activity.
		long end = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing()) {
			assertTrue("save timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A successful save finishes the activity with result code 9.
		assertEquals(9, shadowOf(activity).getResultCode());
		ArrayList<PhotoInfo> photos = PhotoManager.getInstance().getPhotos();
		assertEquals(1, photos.size());
		File saved = new File(photos.get(0).getLocalPath());
		// The saved file is new and lives in the camera directory. The list keeps one entry, so
		// the new file replaces the original there.
		assertNotEquals(original.getPath(), saved.getPath());
		assertEquals(new File(FileStorage.getCameraDir()), saved.getParentFile());
		assertTrue(saved.length() > 0);
	}

	@Test
	public void aFailedSaveKeepsTheOriginal() throws Exception {
		PhotographEditActivity activity = open();
		HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.display_effect_gallery);
		tap(strip.getChildAt(1), strip);
		// a plain file stands where the photo folder should be, so the photo can't be written
		activity.pendingPath = original.getPath() + "/dir";
		activity.findViewById(R.id.change_right).performClick();
		// A failed save never finishes the activity, so this loop runs for a fixed 100 passes of
		// 20 ms instead of waiting on a condition.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The activity stays open, and the list still holds the original path.
		assertFalse(activity.isFinishing());
		assertEquals(1, PhotoManager.getInstance().getPhotos().size());
		assertEquals(original.getPath(), PhotoManager.getInstance().getPhotos().get(0).getLocalPath());
	}

	@Test
	public void givingUpReturnsThePhotoToDrop() {
		PhotographEditActivity activity = open();
		activity.findViewById(R.id.photo_title_del_tv).performClick();
		// The delete button asks for confirmation; pressing OK in that latest dialog is what gives
		// the edit up.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();

		assertTrue(activity.isFinishing());
		// Giving up finishes with result code 2 and hands the original path back in the
		// "photoPath" extra. The shared list is left with its one entry.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(original.getPath(), shadowOf(activity).getResultIntent().getStringExtra("photoPath"));
		assertEquals(1, PhotoManager.getInstance().getPhotos().size());
	}
}
