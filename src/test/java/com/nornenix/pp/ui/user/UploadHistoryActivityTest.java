/*
 * Tests the upload history screen against UploadManager's per-baby upload bean and a class-wide
 * upload server. Each test logs in with a baby and starts a grow-item upload of local photos built
 * by itemWithPhotos. It steers that upload through failure, pause or cancel, and then builds
 * UploadHistoryActivity to check its progress bar, texts and buttons. Upload state changes
 * asynchronously, so the tests wait for it with waitFor and flush main-looper work with idle
 * before asserting.
 */
package com.nornenix.pp.ui.user;

import static com.nornenix.pp.manager.UploadTestSupport.file;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.mediaCount;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.PhotoInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** The upload history screen: state of the current baby's upload, retry, pause and clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UploadHistoryActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	private static PhotoInfo photo(String path) {
		PhotoInfo p = new PhotoInfo();
		p.setLocalPath(path);
		p.setSuffix("jpg");
		return p;
	}

	/**
	 * Builds one record for the current baby and user, with a fixed message and post time in ms
	 * and one PhotoInfo per path, in order; AppContext must already hold a user and a baby.
	 */
	private static GrowItemInfo itemWithPhotos(String... paths) {
		GrowItemInfo item = new GrowItemInfo();
		item.setBid(AppContext.currentBaby.getBid());
		item.setUid(AppContext.currentUser.getUid());
		item.setMessage("park");
		item.setPostTime(1400000000000L);
		for (String path : paths) {
			item.addMedia(photo(path));
		}
		return item;
	}

	private static UploadManager manager() {
		return UploadManager.getInstance(AppContext.getInstance());
	}

	@Test
	public void aFailedPhotoIsSentAgainFromTheHistory() throws Exception {
		loginWithBaby("13800003001");
		final String bid = AppContext.currentBaby.getBid();
		// This file does not exist yet, so the upload fails on it while park.jpg goes through.
		File later = new File(Environment.getExternalStorageDirectory(), "later.jpg");
		manager().startGrowItemUpload(itemWithPhotos(file("park.jpg", new byte[] { 1 }).getPath(), later.getPath()), 1);
		waitFor(() -> manager().getBean(bid).isFailed());

		final UploadHistoryActivity history = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
		assertEquals(View.VISIBLE, history.progressView.getVisibility());
		assertEquals("发布成功，但有照片上传失败，请重试",
				((TextView) history.findViewById(R.id.release_progress_left_tv)).getText().toString());

		// Creating the file now lets the retry succeed.
		file("later.jpg", new byte[] { 2 });
		history.findViewById(R.id.release_progress_reupload).performClick();
		waitFor(() -> history.isFinishing());
		assertTrue(manager().getBean(bid).isSuccess());
		// the record kept its one photo; the retry put both into the album
		assertEquals(3, mediaCount("1"));
	}

	@Test
	public void aClosedHistoryNoLongerFollowsTheUpload() throws Exception {
		loginWithBaby("13800003003");
		final String bid = AppContext.currentBaby.getBid();
		manager().startGrowItemUpload(itemWithPhotos(file("c.jpg", new byte[] { 3 }).getPath(),
				file("d.jpg", new byte[] { 4 }).getPath()), 1);
		manager().pauseUpload(bid);
		// Pausing right after the start; the wait ends once the bean's position reaches 1, the
		// second of the two photos.
		waitFor(() -> manager().getBean(bid).getCurrentPosition() == 1);
		ActivityController<UploadHistoryActivity> closed = Robolectric.buildActivity(UploadHistoryActivity.class).setup();
		assertEquals(View.VISIBLE, closed.get().progressView.getVisibility());
		// Runs the full teardown of the first screen, then cancels the upload it had been showing.
		closed.pause().stop().destroy();
		manager().cancelUpload(AppContext.currentUser.getUid(), bid);
		shadowOf(Looper.getMainLooper()).idle();
		// a screen that still followed the upload would hide its bar
		assertEquals(View.VISIBLE, closed.get().progressView.getVisibility());
	}

	@Test
	public void pauseResumeAndClear() throws Exception {
		loginWithBaby("13800003002");
		final String bid = AppContext.currentBaby.getBid();
		String a = file("a.jpg", new byte[] { 1 }).getPath(), b = file("b.jpg", new byte[] { 2 }).getPath();
		manager().startGrowItemUpload(itemWithPhotos(a, b), 1);
		manager().pauseUpload(bid);
		waitFor(() -> manager().getBean(bid).getCurrentPosition() == 1);

		final UploadHistoryActivity history = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
		// Paused at position 1 of two photos, the counter reads position plus one over the count:
		// "2 / 2".
		assertEquals("2 / 2", ((TextView) history.findViewById(R.id.release_progress_right_tv)).getText().toString());
		// On the paused upload this button resumes it: the screen finishes and both photos reach
		// the album.
		history.findViewById(R.id.release_progress_pause).performClick();
		waitFor(() -> history.isFinishing());
		assertEquals(2, mediaCount("1"));

		// The same item is started and paused again so the clear button can be tested.
		manager().startGrowItemUpload(itemWithPhotos(a, b), 1);
		manager().pauseUpload(bid);
		final UploadHistoryActivity again = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
		again.findViewById(R.id.release_progress_cancle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager().getBean(bid).isCancle());
		// After the clear the bean reports cancelled and the bar turns INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, again.progressView.getVisibility());
	}
}
