/*
 * Exercises the voice-record flow in Robolectric against the class-wide upload server.
 * RecordActivity records a clip and passes it in the audio extra to RecordReleaseActivity, whose
 * release starts an upload through UploadManager for the current baby. The tests wait for that
 * upload to succeed and then read the backend through records and download. The edit test reopens
 * the stored record in RecordModifyReleaseActivity. The draft test leaves the release screen with
 * back and the save item, then reads the draft stored in preferences.
 */
package com.nornenix.pp.ui.record;

import static com.nornenix.pp.manager.UploadTestSupport.download;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.GrowItemJsonConverter;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.manager.RecordManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.GrowItemInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Recording a voice clip and releasing it, then editing its text, against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RecordReleaseFlowTest {

	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	/** Taps the top bar's action text (it fires on release). */
	private static void tapNext(Activity activity) {
		activity.findViewById(R.id.common_top_next)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void waitUploaded() throws Exception {
		final String bid = AppContext.currentBaby.getBid();
		// The bid is read once before waiting, so the predicate follows the upload bean of the
		// baby that was current when the call was made.
		waitFor(() -> UploadManager.getInstance(AppContext.getInstance()).getBean(bid).isSuccess());
	}

	@Test
	public void recordAVoiceClipAndReleaseIt() throws Exception {
		loginWithBaby("13800002001");
		// Storage is marked mounted before the recorder screen is built, so its setup already sees
		// mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class).setup().get();
		TextView ok = (TextView) recorder.findViewById(R.id.record_ok);
		// too short to keep
		recorder.findViewById(R.id.record_record).performClick();
		// The first click puts the shared RecordManager into the RECORD state; the second click,
		// immediately after, stops it.
		assertEquals(RecordManager.RECORD, RecordManager.getInstance().getPlayState());
		recorder.findViewById(R.id.record_record).performClick();
		ok.performClick();
		// A clip stopped at once is too short, so ok starts no activity.
		assertTrue(shadowOf(recorder).getNextStartedActivity() == null);

		recorder.findViewById(R.id.record_record).performClick();
		// Sleeping 1.3 s makes the second clip long enough to keep, as the audioLength >= 1 check
		// confirms. Counting live threads by their simple class name then shows that exactly one
		// blink loop runs, so the loop from the first recording has ended.
		Thread.sleep(1300);
		// recording started again: one blink loop runs
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getSimpleName().equals("RecordingAnimationThread")).count());
		recorder.findViewById(R.id.record_record).performClick();
		// Idling runs the posted stop handling that enables ok.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ok.isEnabled());
		ok.performClick();
		Intent next = shadowOf(recorder).getNextStartedActivity();
		assertEquals(RecordReleaseActivity.class.getName(), next.getComponent().getClassName());
		AudioInfo audio = (AudioInfo) next.getSerializableExtra("audio");
		assertTrue(audio.getAudioLength() >= 1);
		// Keeps the local file's bytes so they can be compared with what the server serves after
		// the upload.
		byte[] mp3 = Files.readAllBytes(new File(audio.getLocalPath()).toPath());

		RecordReleaseActivity release = Robolectric.buildActivity(RecordReleaseActivity.class, next).setup().get();
		release.descEdit.setText("first words");
		tapNext(release);
		// The release tap fills LabelText.currentGrowItem synchronously, copying the baby's birth
		// type into it.
		assertEquals(AppContext.currentBaby.getBirthtype(), LabelText.currentGrowItem.getBbirthtype());
		waitUploaded();

		List<GrowItemInfo> records = records();
		assertEquals("first words", records.get(0).getMessage());
		AudioInfo sent = (AudioInfo) records.get(0).getMediaList().get(0);
		assertEquals(audio.getAudioLength(), sent.getAudioLength());
		// The downloaded resource must match the recorded file byte for byte.
		assertArrayEquals(mp3, download(sent.getResourceUrl()));
	}

	@Test
	public void editTheTextOfAVoiceRecord() throws Exception {
		loginWithBaby("13800002002");
		AudioInfo audio = new AudioInfo();
		// A small local file with a length of 3 s and an mp3 suffix replaces a real recording.
		audio.setLocalPath(UploadTestSupport.file("clip.mp3", new byte[] { (byte) 0xFF, (byte) 0xFB, 0x14, 0 }).getPath());
		audio.setAudioLength(3);
		audio.setSuffix("mp3");
		Intent intent = new Intent().putExtra("audio", audio);
		RecordReleaseActivity release = Robolectric.buildActivity(RecordReleaseActivity.class, intent).setup().get();
		release.descEdit.setText("singing");
		tapNext(release);
		waitUploaded();
		GrowItemInfo record = records().get(0);

		// unchanged text is not saved
		RecordModifyReleaseActivity modify = Robolectric.buildActivity(RecordModifyReleaseActivity.class,
				new Intent().putExtra("growItem", record)).setup().get();
		// The modify screen shows the message stored in the growItem extra.
		assertEquals("singing", modify.descEdit.getText().toString());
		tapNext(modify);
		// With the text unchanged, the tap neither saves nor closes the screen.
		assertTrue(!modify.isFinishing());

		modify.descEdit.setText("singing a song");
		tapNext(modify);
		assertTrue(modify.isFinishing());
		waitUploaded();
		List<GrowItemInfo> records = records();
		// The edit updates the existing record instead of adding one, and the media keeps its
		// resource URL.
		assertEquals(1, records.size());
		assertEquals("singing a song", records.get(0).getMessage());
		assertEquals(record.getMediaList().get(0).getResourceUrl(), records.get(0).getMediaList().get(0).getResourceUrl());
	}

	@Test
	public void aDraftKeepsTheTypedText() throws Exception {
		loginWithBaby("13800002003");
		AudioInfo audio = new AudioInfo();
		audio.setLocalPath(UploadTestSupport.file("clip.mp3", new byte[] { (byte) 0xFF, (byte) 0xFB, 0x14, 0 }).getPath());
		audio.setAudioLength(3);
		RecordReleaseActivity release = Robolectric.buildActivity(RecordReleaseActivity.class,
				new Intent().putExtra("audio", audio)).setup().get();
		release.descEdit.setText("at the park");
		// Back opens the leave dialog; RecordDialogCallback is then built on that latest dialog
		// and item 0 is chosen.
		release.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		new RecordDialogCallback(release, ShadowDialog.getLatestDialog()).onItemSelected(0); // 保存
		// The draft is stored as JSON under a key joined from the user id, the baby id and
		// record_modify; GrowItemJsonConverter reads it back.
		String json = AppContext.getPreferences().getString(CacheKeys.joinKey3(AppContext.currentUser.getUid(),
				AppContext.currentBaby.getBid(), "record_modify"), "");
		assertEquals("at the park", GrowItemJsonConverter.fromJson(json).getMessage());
	}
}
