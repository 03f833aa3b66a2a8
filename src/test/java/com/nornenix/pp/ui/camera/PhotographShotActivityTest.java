/*
 * Follows a photo from the in-app camera to a post on the local backend, which is started once for
 * the class. Robolectric's defaults are replaced in two places. JpegCamera returns a real JPEG
 * from takePicture, and ScannedMediaStore, registered under the "media" authority, answers image
 * queries with the files the media scanner was handed. Together they let the shot show up in the
 * camera's thumbnail strip. The test then goes from the strip to the sticker screen and on to the
 * release screen, each one built from the intent the previous screen started. It ends by comparing
 * the uploaded media with the file on disk.
 */
package com.nornenix.pp.ui.camera;

import static com.nornenix.pp.manager.UploadTestSupport.download;
import static com.nornenix.pp.manager.UploadTestSupport.loginWithBaby;
import static com.nornenix.pp.manager.UploadTestSupport.records;
import static com.nornenix.pp.manager.UploadTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.ui.gallery.PhotoVideoReleaseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Job 17: a photo taken with the in-app camera is picked from the shot strip and posted to the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, shadows = PhotographShotActivityTest.JpegCamera.class)
public class PhotographShotActivityTest {

	/** The framework's Camera shadow, delivering a real JPEG instead of an empty one. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Builds an 80x60 green JPEG, fires the shutter callback if one was given, then hands the
		 * bytes to the jpeg callback with a null camera. The raw callback is never invoked.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.GREEN);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			if (shutter != null) {
				shutter.onShutter();
			}
			jpeg.onPictureTaken(out.toByteArray(), null);
		}
	}

	/** The phone's media store: it lists the JPEG files the media scanner was given. */
	public static class ScannedMediaStore extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Only URIs whose path contains "/images/media" get rows, one per path the shadow scanner
		 * has recorded; any other URI gets an empty cursor with the same columns.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Media._ID, Media.DISPLAY_NAME, Media.DATA,
					Media.DATE_TAKEN, Media.DATE_MODIFIED, Media.DATE_ADDED });
			long now = System.currentTimeMillis();
			for (String path : uri.getPath().contains("/images/media") ? ShadowMediaScannerConnection.getSavedPaths()
					: Collections.<String>emptySet()) {
				// Row ids count up from 1. DATE_TAKEN is in milliseconds while DATE_MODIFIED and
				// DATE_ADDED are in seconds, hence now / 1000.
				cursor.addRow(new Object[] { cursor.getCount() + 1, new File(path).getName(), path, now, now / 1000, now / 1000 });
			}
			return cursor;
		}
		/**
		 * Reads only; the other provider operations do nothing and return null or 0.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * One backend serves the whole class and is stopped after the last test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		UploadTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		UploadTestSupport.stopServer();
	}

	/**
	 * Sends a single ACTION_UP at (0,0) to the release screen's next button, with no ACTION_DOWN
	 * first.
	 */
	private static void tapNext(Activity activity) {
		activity.findViewById(R.id.common_top_next)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void takeAPhotoAndPostIt() throws Exception {
		loginWithBaby("13800003004");
		// Camera id 0 is registered as back-facing with orientation 90, so the activity has a
		// camera to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is registered so the sensor manager can return one.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// External storage reports 100000 for each block count, so queries on its free space get
		// non-zero figures.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

		// Registered under the "media" authority, the provider receives the MediaStore queries the
		// camera screen makes.
		Robolectric.buildContentProvider(ScannedMediaStore.class).create("media");
		final PhotographShotActivity camera = Robolectric.buildActivity(PhotographShotActivity.class).setup().get();
		// No real surface exists, so surfaceCreated and surfaceChanged (480x800) are called by
		// hand; preview must be running before the shutter.
		CameraPreviewSurface surface = (CameraPreviewSurface) camera.cameraContainer.getChildAt(0);
		surface.surfaceCreated(camera.surfaceHolder);
		surface.surfaceChanged(camera.surfaceHolder, 0, 480, 800);
		assertTrue(shadowOf(camera.camera).isPreviewing());
		camera.findViewById(R.id.camera_shot_iv).performClick();
		// The picture is saved asynchronously; the wait ends when cameraState is 1 and a photo
		// path is set.
		waitFor(() -> camera.cameraState == 1 && camera.photoPath != null);
		final File photo = new File(camera.photoPath);
		assertTrue(photo.length() > 0);

		// the new shot shows in the thumbnail strip (from the media store); tapping it goes on to stickers
		waitFor(() -> index(camera.photoInfos, photo.getPath()) >= 0);
		GridView strip = (GridView) camera.findViewById(R.id.camera_record_preview_gridview);
		int i = index(camera.photoInfos, photo.getPath());
		// The item click goes through a freshly built view for row i, with i also used as the id.
		strip.performItemClick(strip.getAdapter().getView(i, null, strip), i, i);
		Intent stickers = shadowOf(camera).getNextStartedActivity();
		assertEquals(StickerAndMarkerActivity.class.getName(), stickers.getComponent().getClassName());

		// The sticker screen is built from the exact intent the camera started, so it sees the
		// same extras.
		final StickerAndMarkerActivity marker = Robolectric.buildActivity(StickerAndMarkerActivity.class, stickers).setup().get();
		marker.findViewById(R.id.edit_next).performClick();
		waitFor(() -> marker.isFinishing());
		Intent release = shadowOf(marker).getNextStartedActivity();
		PhotoVideoReleaseActivity post = Robolectric.buildActivity(PhotoVideoReleaseActivity.class, release).setup().get();
		tapNext(post);
		final String bid = AppContext.currentBaby.getBid();
		// Posting is asynchronous; the UploadManager entry for the current baby's bid reports
		// success once the upload completes.
		waitFor(() -> UploadManager.getInstance(AppContext.getInstance()).getBean(bid).isSuccess());
		GrowItemInfo posted = records().get(0);
		// The server copy must match the shot file byte for byte.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), download(posted.getMediaList().get(0).getResourceUrl()));
	}

	/**
	 * Linear search by local path; returns -1 when the path is absent, which keeps the wait above
	 * polling.
	 */
	private static int index(List<PhotoInfo> photos, String path) {
		for (int i = 0; i < photos.size(); i++) {
			if (path.equals(photos.get(i).getLocalPath())) return i;
		}
		return -1;
	}
}
