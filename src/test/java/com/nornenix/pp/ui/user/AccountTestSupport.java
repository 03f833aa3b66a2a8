package com.nornenix.pp.ui.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * For the account and timeline tests: the local backend (one per test class), bounded waits, and
 * logging a user in at the backend as the app does.
 */
public class AccountTestSupport {

	/**
	 * This is a single static server, set by startServer. Each class that uses it has to start and
	 * stop it itself.
	 */
	public static LocalServer server;

	public static void startServer() throws Exception {
		server = new LocalServer();
		server.start(0);
	}

	public static void stopServer() {
		server.stop();
	}

	public static void pointAtServer() {
		// commit() writes synchronously, so the next request already uses this URL.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
	}

	/** Runs the main looper until the condition holds (requests answer from other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Fails by assertion after 10 s rather than hanging. The condition is checked before the
		// first sleep.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A text record on the baby's timeline posted through the backend's API at the given time (seconds). */
	public static void postRecord(String uid, String bid, String text, long postTime) throws Exception {
		// signIn returns the sid first and the ssid second.
		String[] session = server.signIn(uid);
		// Only the text is URL-encoded. The other values go in as they are, so they must not need
		// encoding.
		String form = "appid=36&sid=" + session[0] + "&ssid=" + session[1] + "&bid=" + bid + "&scope=1&posttime="
				+ postTime + "&idata=" + URLEncoder.encode(text, "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/ibaby/setTracker").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// Reading the body completes the request. Anything other than "status":1 fails the test.
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":1"));
	}

	/** Logs in at the backend with mobile and typed password; the user it answers with, or null when refused. */
	public static UserInfo login(String mobile, String password) throws Exception {
		// A one-slot array lets the callback write the answer. null means no answer yet, "" marks
		// a refusal, and a UserInfo marks success.
		final Object[] answer = new Object[1];
		ServerDataManager.getInstance(AppContext.getInstance()).userLogin(1, "", "86", mobile, "",
				EncryptUtil.encrypt(password), 1, "model", new ResultCallback() {
					public void onSuccess(ParserResult result) {
						answer[0] = ((ParserUserInfo) result).getUser();
					}

					public void onFailure() {
						answer[0] = "";
					}

					public void onServerError(int err, String msg) {
						answer[0] = "";
					}
				});
		waitFor(() -> answer[0] != null);
		return answer[0] instanceof UserInfo ? (UserInfo) answer[0] : null;
	}
}
