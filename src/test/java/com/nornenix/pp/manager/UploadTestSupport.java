package com.nornenix.pp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;
import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaCountInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserMediaCountInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserInfo;
import com.nornenix.pp.parser.GrowUpParser;
import com.nornenix.pp.server.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * For the release and upload tests: the local backend, a logged-in user with a baby
 * (AppContext.currentUser / currentBaby), and reading back what the backend stored.
 */
public class UploadTestSupport {
	/**
	 * One backend is shared by the tests that call startServer, until stopServer.
	 */
	public static LocalServer server;

	public static void startServer() throws Exception {
		server = new LocalServer();
		server.start(0);
	}

	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (uploads answer there and on the pool). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The wait is limited to 15 s. Each pass sleeps 20 ms, then runs the tasks posted to the
		// main looper, since upload callbacks land there.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What one ResultCallback heard. */
	static class Answer implements ResultCallback {
		final CountDownLatch done = new CountDownLatch(1);
		volatile ParserResult result;
		volatile int error;

		public void onSuccess(ParserResult r) {
			result = r;
			done.countDown();
		}

		public void onFailure() {
			// 999 marks a failure without a server code, so get() fails the test on it as it does
			// on any server error.
			error = 999;
			done.countDown();
		}

		public void onServerError(int code, String text) {
			error = code;
			done.countDown();
		}

		ParserResult get() throws InterruptedException {
			assertTrue(done.await(10, TimeUnit.SECONDS));
			// Any error, a server code or 999, fails the caller. Only a success returns.
			assertEquals(0, error);
			return result;
		}
	}

	/** Points the app at the server, logs a new user in and gives them a baby. */
	public static void loginWithBaby(String mobile) throws Exception {
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		// The seeded password and the one sent at login are the same encrypted string.
		String password = EncryptUtil.encrypt("secret1");
		server.seedUser(mobile, password, "Mum");
		ServerDataManager api = ServerDataManager.getInstance(AppContext.getInstance());
		Answer login = new Answer();
		api.userLogin(1, "", "86", mobile, "", password, 1, "model", login);
		AppContext.setCurrentUser(((ParserUserInfo) login.get()).getUser());

		BabyInfo baby = new BabyInfo();
		baby.setNickName("Tom");
		baby.setGender(1);
		Answer added = new Answer();
		api.setBabyInfo(AppContext.currentUser, baby, 1, 20200101, null, null, added);
		// The new baby is the first in the answer's baby list.
		AppContext.currentBaby = (BabyInfo) ((ParserBabyInfo) added.get()).getBabyList().get(0);
	}

	/** A file of the given bytes on the (shadow) sdcard. */
	public static File file(String name, byte[] content) throws Exception {
		// FileOutputStream truncates the file, so calling again with the same name replaces its
		// bytes.
		File f = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content);
		out.close();
		return f;
	}

	/**
	 * The current baby's timeline records as the backend lists them, newest first (read without
	 * the app's page cache, which other tests use).
	 */
	public static List<GrowItemInfo> records() throws Exception {
		RequestParams params = ServerDataManager.buildCommonParams();
		params.addBodyParameter("sid", AppContext.currentUser.getSid());
		params.addBodyParameter("ssid", AppContext.currentUser.getSsid());
		params.addBodyParameter("bid", AppContext.currentBaby.getBid());
		params.addBodyParameter("tid", "");
		params.addBodyParameter("lasttime", "0");
		params.addBodyParameter("direction", "0");
		// GrowUpParser gets false here, where the timeline passes true to keep pages, so this read
		// leaves the page cache as it was.
		ParserGrowPageInfo page = (ParserGrowPageInfo) NetworkClient.getInstance().postSync(
				ServerDataManager.getBaseUrl() + "/v1/ibaby/getTrackers", params,
				new GrowUpParser(AppContext.currentBaby.getBid(), false));
		assertEquals(1, page.getStatus());
		List<GrowItemInfo> list = page.getItemInfoList();
		// A page with no records gives a null list, which is returned as empty.
		return list == null ? new ArrayList<GrowItemInfo>() : list;
	}

	/** How many media of type rst ("1" photo, "2" audio) the current baby has, records and album together. */
	public static int mediaCount(String rst) throws Exception {
		Answer counts = new Answer();
		ServerDataManager.getInstance(AppContext.getInstance()).getMediaCount(AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(), AppContext.currentBaby.getFid(),
				AppContext.currentBaby.getBid(), counts);
		for (Object o : ((ParserMediaCountInfo) counts.get()).getMediaCountList()) {
			if (rst.equals(((MediaCountInfo) o).getRestype())) {
				return ((MediaCountInfo) o).getCount();
			}
		}
		// A type the backend does not list counts as zero.
		return 0;
	}

	/** The bytes the backend serves at url. */
	public static byte[] download(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop copies in 4 KB chunks until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
