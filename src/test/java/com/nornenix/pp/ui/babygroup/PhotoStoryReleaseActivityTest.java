/*
 * Drives the photo story release screen end to end against a local backend that is started once
 * for the whole class and stopped after it. The test puts a one-photo list into the PhotoManager
 * singleton and the baby list into AppContext, and only then builds the activity, because the
 * screen reads that shared state during setup. It then types a description and touches the next
 * button. Once the activity finishes, the test reads back the posted record, downloads its media
 * to compare bytes, and asks the square endpoint directly whether the same record is listed first.
 */
package com.nornenix.pp.ui.babygroup;

import static com.nornenix.pp.manager.UploadTestSupport.download;
import static com.nornenix.pp.manager.UploadTestSupport.file;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.EditText;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.parser.GrowUpParser;
import com.lidroid.xutils.http.RequestParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** Job 24: a photo story is uploaded and posted to the baby circle (and the timeline) at the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PhotoStoryReleaseActivityTest {

	/**
	 * Runs once before any test, so every test in the class talks to the same backend instance.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	@Test
	public void postAPhotoStory() throws Exception {
		// Sets AppContext.currentUser and currentBaby, which the baby list, the request parameters
		// and the session ids below all rely on.
		loginWithBaby("13800003003");
		// A small fixed byte array is written as the photo file; the same bytes must come back
		// from the server's copy byte for byte.
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, 24, 24, (byte) 0xFF, (byte) 0xD9 };
		PhotoInfo photo = new PhotoInfo();
		photo.setLocalPath(file("story.jpg", jpeg).getPath());
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		photos.add(photo);
		PhotoManager.getInstance().setPhotos(photos);
		// A mutable list with the current baby as its only entry.
		AppContext.recordList = new ArrayList<BabyInfo>(Collections.singletonList(AppContext.currentBaby));

		final PhotoStoryReleaseActivity story = Robolectric.buildActivity(PhotoStoryReleaseActivity.class).setup().get();
		// The activity picks up exactly the one photo queued in PhotoManager.
		assertEquals(1, story.selectedPhotos.size());
		((EditText) story.findViewById(R.id.photo_story_release_desc)).setText("our day out");
		// Only an ACTION_UP event at (0,0) is dispatched, with no preceding ACTION_DOWN.
		story.findViewById(R.id.common_top_next).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The release runs asynchronously, so this polls until the activity calls finish.
		waitFor(() -> story.isFinishing());
		assertEquals(2, shadowOf(story).getResultCode());

		// sent to the circle and, as the option is on, to the timeline too
		GrowItemInfo posted = records().get(0);
		assertEquals("our day out", posted.getMessage());
		assertArrayEquals(jpeg, download(posted.getMediaList().get(0).getResourceUrl()));
		// The square query needs the common parameters plus the logged-in user's sid and ssid, or
		// the backend has no session to answer for.
		RequestParams params = ServerDataManager.buildCommonParams();
		params.addBodyParameter("sid", AppContext.currentUser.getSid());
		params.addBodyParameter("ssid", AppContext.currentUser.getSsid());
		ParserGrowPageInfo square = (ParserGrowPageInfo) NetworkClient.getInstance().postSync(
				ServerDataManager.getBaseUrl() + "/v1/ibaby/getsquare", params, new GrowUpParser("", false));
		// The square lists this post at its head, identified by the same rid.
		assertEquals(posted.getRid(), square.getItemInfoList().get(0).getRid());
		// A successful release empties the shared photo list.
		assertEquals(0, PhotoManager.getInstance().getPhotos().size());
	}
}
