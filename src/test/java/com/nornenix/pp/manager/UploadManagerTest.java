/*
 * Exercises the upload manager singleton against a local backend started once for the class. Each
 * test logs in with a new mobile number, so its baby and records are its own. One test posts a
 * record with a photo and checks the stored record, the served bytes and the listener notices. One
 * shows a missing photo failing the job while the record still goes up. One queues an album import
 * of two days and checks both records, the photo count and the emptied queue.
 */
package com.nornenix.pp.manager;

import static com.nornenix.pp.manager.UploadTestSupport.download;
import static com.nornenix.pp.manager.UploadTestSupport.file;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.mediaCount;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.db.LeadPhotoDao;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.LeadPhotoInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.UploadResultBean;
import com.nornenix.util.FileUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The upload queue against the local backend: media go up first, then the record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UploadManagerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	/** The notices the Main tip and the upload history get, for one baby. */
	static class Notices implements UploadListener {
		/**
		 * The manager is shared by every test, so only events for this object's baby are kept.
		 */
		final String bid;
		final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

		Notices(String bid) {
			this.bid = bid;
		}

		public void onStart(String b) {
			if (bid.equals(b)) seen.add("start");
		}

		public void onItemProgress(String b, int current, int total) {
			if (bid.equals(b)) seen.add("item " + current + "/" + total);
		}

		public void onCancelled() {
		}

		public void onMediaProgress(String b, int progress, long current, long total) {
			// "media" is recorded once however many progress events arrive, so the test checks
			// only that media progress was reported at all.
			if (bid.equals(b) && !seen.contains("media")) seen.add("media");
		}
	}

	private static PhotoInfo photo(File f) {
		PhotoInfo p = new PhotoInfo();
		p.setLocalPath(f.getPath());
		// The md5 is computed from the file's contents as they were just written.
		p.setMd5(FileUtil.getFileMd5(f.getPath()));
		p.setSuffix("jpg");
		return p;
	}

	private static GrowItemInfo item(String message, long postTime) {
		GrowItemInfo item = new GrowItemInfo();
		// The baby and user ids come from AppContext, which loginWithBaby sets, so this helper
		// only works after that login.
		item.setBid(AppContext.currentBaby.getBid());
		item.setUid(AppContext.currentUser.getUid());
		item.setMessage(message);
		item.setPostTime(postTime);
		return item;
	}

	@Test
	public void postSendsItsPhotosThenTheRecord() throws Exception {
		// Each test uses its own mobile number, because the server keeps users for the whole
		// class.
		loginWithBaby("13800001001");
		final String bid = AppContext.currentBaby.getBid();
		final UploadManager manager = UploadManager.getInstance(AppContext.getInstance());
		Notices notices = new Notices(bid);
		manager.addListener(notices);
		byte[] jpeg = "jpeg bytes of the first steps".getBytes("UTF-8");
		GrowItemInfo item = item("first steps", 1400000000000L);
		item.addMedia(photo(file("steps.jpg", jpeg)));

		assertTrue(manager.startGrowItemUpload(item, 1));
		// waitFor runs the main looper every 20 ms until the condition holds, and fails with
		// "timed out" after 15 seconds.
		waitFor(() -> manager.getBean(bid).isSuccess());

		List<GrowItemInfo> records = records();
		assertEquals(1, records.size());
		assertEquals("first steps", records.get(0).getMessage());
		MediaInfo sent = records.get(0).getMediaList().get(0);
		// The media's resource URL is fetched back and must return exactly the bytes written to
		// steps.jpg.
		assertArrayEquals(jpeg, download(sent.getResourceUrl()));
		assertEquals("start", notices.seen.get(0));
		assertTrue(notices.seen.contains("media"));
		// The first notice is "start" and the last is "item 1/1", the single record of this job
		// finished.
		assertEquals("item 1/1", notices.seen.get(notices.seen.size() - 1));
	}

	@Test
	public void aPhotoThatCannotBeSentFailsTheJobButTheRecordGoesUp() throws Exception {
		loginWithBaby("13800001002");
		final String bid = AppContext.currentBaby.getBid();
		final UploadManager manager = UploadManager.getInstance(AppContext.getInstance());
		GrowItemInfo item = item("bath time", 1400000000000L);
		item.addMedia(photo(file("bath.jpg", new byte[] { 1, 2, 3 })));
		PhotoInfo gone = new PhotoInfo();
		// gone.jpg is never written, so this second media has no file behind it and no md5.
		gone.setLocalPath(new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath());
		item.addMedia(gone);

		assertTrue(manager.startGrowItemUpload(item, 1));
		waitFor(() -> manager.getBean(bid).isFailed());

		UploadResultBean bean = manager.getBean(bid);
		// One media failed, the missing file, and no record failed. The stored record holds only
		// the photo that went up.
		assertEquals(1, bean.getFailedMediaSize());
		assertEquals(0, bean.getFailedGrowItemSize());
		assertEquals(1, records().get(0).getMediaList().size());
		// an item without media is refused
		assertTrue(!manager.startGrowItemUpload(item("text only", 1400000000000L), 1));
	}

	@Test
	public void albumImportReleasesEachDayAndEmptiesTheQueue() throws Exception {
		loginWithBaby("13800001003");
		final String uid = AppContext.currentUser.getUid();
		final String bid = AppContext.currentBaby.getBid();
		final UploadManager manager = UploadManager.getInstance(AppContext.getInstance());
		LeadPhotoDao queue = DaoManager.getInstance(AppContext.getInstance()).getCommentDao();
		// as AlbumsActivity queues a batch: one grow item per day, one stored row per photo
		List<GrowItemInfo> days = new ArrayList<GrowItemInfo>();
		List<LeadPhotoInfo> rows = new ArrayList<LeadPhotoInfo>();
		for (int d = 1; d <= 2; d++) {
			// Each day is one day later in milliseconds: d = 1 gives 1400086400000 and d = 2 gives
			// 1400172800000. The message is null.
			GrowItemInfo day = item(null, 1400000000000L + d * 86400000L);
			day.addMedia(photo(file("day" + d + ".jpg", new byte[] { (byte) d })));
			days.add(day);
			LeadPhotoInfo row = new LeadPhotoInfo((MediaInfo) day.getMediaList().get(0));
			row.setPostTime(day.getPostTime());
			row.setBid(bid);
			row.setUid(uid);
			rows.add(row);
		}
		queue.saveAll(rows);
		// Saving the rows is what makes the manager report pending media for this user and baby.
		assertTrue(manager.hasPendingMedia(uid, bid));

		// The last argument is the count of stored rows, here 2.
		manager.prepareReleaseItems(uid, bid, days, rows.size());
		waitFor(() -> manager.getBean(bid).isSuccess());

		// "1" counts photos, so both days' photos are on the server. The queue afterwards holds no
		// rows for this user and baby.
		assertEquals(2, mediaCount("1"));
		// on the family timeline, a record for each day
		assertEquals(2, records().size());
		assertEquals(0, queue.countPhotos(uid, bid));
	}
}
