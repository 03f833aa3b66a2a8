/*
 * Tests the local albums screen in Robolectric. FakeMediaStore, registered under the media
 * authority, answers the screen's image queries, and one upload server is shared by the whole
 * class. Each test adds photos through photo, which writes a file and appends a matching media
 * row. It then opens the screen with open and works through the list adapter, whose rows are a
 * header and a photo strip for each day, newest day first. The import test checks that the upload
 * reaches the backend as one timeline record; the delete test checks that only the selected file
 * is removed from the phone.
 */
package com.nornenix.pp.ui.gallery;

import static com.nornenix.pp.manager.UploadTestSupport.file;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.mediaCount;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.manager.UploadTestSupport;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The local albums: import a day's photos to the timeline, and delete photos from the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AlbumsActivityTest {

	/** The phone's media store, holding the photos a test puts there. */
	public static class FakeMediaStore extends ContentProvider {
		/**
		 * One row per photo, in COLUMNS order. The list is static so that photo can fill it from
		 * outside the provider, and emptyStore clears it before each test.
		 */
		static final List<Object[]> images = new ArrayList<Object[]>();
		static final String[] COLUMNS = { Media._ID, Media.DISPLAY_NAME, Media.DATA, Media.DATE_TAKEN,
				Media.DATE_MODIFIED, Media.DATE_ADDED, Media.MIME_TYPE, Media.BUCKET_DISPLAY_NAME, Media.DESCRIPTION };

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns every stored row for any URI whose path contains /images/media and ignores
		 * projection, selection and sort order; any other URI gets an empty cursor with the same
		 * columns.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(COLUMNS);
			if (uri.getPath().contains("/images/media")) {
				for (Object[] row : images) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		/**
		 * Writes change nothing and report zero rows, so the delete test checks the files
		 * themselves.
		 */
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/**
	 * One server serves every test in the class; stopServer runs once after the last test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	@Before
	public void emptyStore() {
		FakeMediaStore.images.clear();
		// Registers a new provider under the media authority for the current test's context.
		Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
		// Favorites and history are static in AppContext; they are cleared so each test starts
		// from empty lists.
		AppContext.setFavoriteList(null);
		AppContext.setHistoryList(null);
	}

	/** A photo on the sdcard, taken at the given time (ms), known to the media store. */
	private static File photo(String name, long taken) throws Exception {
		// The first content byte is the name's length, so the files differ in content as well as
		// in name.
		File f = file(name, new byte[] { (byte) name.length(), 1, 2 });
		// _ID is the row's 1-based position; DATE_TAKEN stays in ms, while the modified and added
		// dates are in seconds, hence taken / 1000.
		FakeMediaStore.images.add(new Object[] { FakeMediaStore.images.size() + 1, name, f.getPath(), taken,
				taken / 1000, taken / 1000, "image/jpeg", "Camera", null });
		return f;
	}

	private static AlbumsActivity open(int fromPage) throws Exception {
		final AlbumsActivity albums = Robolectric
				.buildActivity(AlbumsActivity.class, new Intent().putExtra("fromPage", fromPage)).setup().get();
		// The adapter only exists once the screen's media load has finished, so this wait means
		// the rows are ready.
		waitFor(() -> albums.adapter != null);
		return albums;
	}

	/** Taps the photo in slot 0 of list row. */
	private static void tapPhoto(AlbumsActivity albums, int row) {
		// Inflates the row without a recycled view and clicks the first image in its strip.
		albums.adapter.getView(row, null, albums.albumsListView).findViewById(R.id.item_albums_main_iv1).performClick();
	}

	@Test
	public void importADayOfPhotosToTheTimeline() throws Exception {
		loginWithBaby("13800004001");
		final String bid = AppContext.currentBaby.getBid();
		// p1 and p2 are 60 s apart on the same day, and p3 is 200000 s later; that gives two day
		// groups, hence four rows.
		photo("p1.jpg", 1717200000000L);
		photo("p2.jpg", 1717200060000L);
		photo("p3.jpg", 1717400000000L);
		final AlbumsActivity albums = open(1);
		// rows: a header and a strip for each of the two days
		assertEquals(4, albums.adapter.getCount());

		// newest day first: select all of the older day (two photos), then send
		albums.adapter.getView(2, null, albums.albumsListView).findViewById(R.id.item_albums_select_tv).performClick();
		// Selecting the day from its header row counts both of that day's photos.
		assertEquals("2", albums.selectNumTv.getText().toString());
		albums.findViewById(R.id.album_finish_tv).performClick();

		waitFor(() -> albums.isFinishing());
		waitFor(() -> UploadManager.getInstance(albums).getBean(bid).isSuccess());
		// Both selected photos are now in the backend's album.
		assertEquals(2, mediaCount("1"));
		// on the baby's timeline at the backend, under the photos' day
		List<GrowItemInfo> timeline = records();
		assertEquals(1, timeline.size());
		assertEquals(2, timeline.get(0).getMediaList().size());
		// The record's post time is the earlier photo's DATE_TAKEN.
		assertEquals(1717200000000L, timeline.get(0).getPostTime());
	}

	@Test
	public void dragTheThumbnailStripOfThePreview() throws Exception {
		// Runs without a login; only the preview's touch handling is under test.
		photo("p4.jpg", 1717200000000L);
		final AlbumsActivity albums = open(1);
		albums.adapter.getView(0, null, albums.albumsListView).findViewById(R.id.item_albums_select_tv).performClick();
		albums.findViewById(R.id.album_preview_tv).performClick();
		// The intent the albums screen started is used to build the preview directly.
		Intent next = shadowOf(albums).getNextStartedActivity();
		SinglePhotoReleaseActivity preview = Robolectric.buildActivity(SinglePhotoReleaseActivity.class, next).setup().get();
		View strip = preview.findViewById(R.id.id_horizontalScrollView);
		// A down event, then a move 50 px to the right 50 ms later; the test passes if neither
		// event throws and the preview stays open.
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 10, 0));
		assertFalse(preview.isFinishing());
	}

	@Test
	public void deleteSelectedPhotosFromThePhone() throws Exception {
		// With no current baby this test touches only local files.
		AppContext.currentBaby = null;
		File keep = photo("keep.jpg", 1717200000000L);
		File drop = photo("drop.jpg", 1717100000000L);
		// With fromPage 0 the bottom bar starts hidden, and the finish button switches the screen
		// into delete selection.
		final AlbumsActivity albums = open(0);
		assertEquals(View.GONE, albums.findViewById(R.id.albums_bottom_rl).getVisibility());

		albums.findViewById(R.id.album_finish_tv).performClick();
		assertEquals(View.VISIBLE, albums.findViewById(R.id.albums_bottom_rl).getVisibility());
		// newest day first: the older photo is on the second strip
		tapPhoto(albums, 3);
		assertEquals("删除 (1)", albums.selectRangeTv.getText().toString());
		albums.findViewById(R.id.album_select_range_lin).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();

		// Deletion completes asynchronously; the wait ends once the file is gone and the selection
		// has been emptied.
		waitFor(() -> !drop.exists() && albums.selectedPhotos.isEmpty());
		assertTrue(keep.exists());
		assertFalse(drop.exists());
	}
}
