/*
 * Checks feedback against a LocalServer started once for the class. A message sent from the page
 * is stored under the device key the page reports, the list reloads with it, and an answer set at
 * the server appears after the next pull. Before each test the base URL is stored and a bare
 * current user is set. Requests answer on other threads, so waitFor runs the main looper between
 * checks until a condition holds.
 */
package com.nornenix.pp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.FeedBackData;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Sending feedback and reading the answers, against the local server's feedback page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingFeedbackActivityTest {

	private static LocalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new LocalServer();
		server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setHead("");
	}

	/**
	 * Calls the condition every 20 ms for at most ten seconds and fails with "timed out" after
	 * that. Each pass idles the main looper so callbacks posted from request threads run.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Types the text and taps commit, as a user would.
	 */
	private static void send(SettingFeedbackActivity activity, String text) {
		((EditText) activity.findViewById(R.id.common_msg_input_et)).setText(text);
		activity.findViewById(R.id.common_msg_input_commit).performClick();
	}

	@Test
	public void sendFeedbackAndSeeTheAnswer() throws Exception {
		final SettingFeedbackActivity activity = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		// The server files this device's feedback under this key.
		String pcid = activity.getPcId();

		// a sent text is kept under this device's key, and the list reloads with it
		send(activity, "希望能导出相册");
		waitFor(() -> activity.adapter.getCount() == 1);
		// The server must hold exactly this one message under the key.
		assertEquals(Arrays.asList("希望能导出相册"), server.feedback(pcid));
		FeedBackData sent = (FeedBackData) activity.adapter.getItem(0);
		assertEquals("希望能导出相册", sent.getStrFeedContent());
		// Before any answer, the answer field is an empty string.
		assertEquals("", sent.getStrFeedBack());

		// an answer shows on the next pull
		assertTrue(server.answerFeedback(pcid, "已在计划中"));
		activity.a(1);
		// Polls until the first item's answer equals the text set at the server.
		waitFor(() -> "已在计划中".equals(((FeedBackData) activity.adapter.getItem(0)).getStrFeedBack()));
		// A fresh row view for item 0 must show the reply section once an answer is present.
		View reply = activity.adapter.getView(0, null, null).findViewById(R.id.lay_fbitem_gm);
		assertEquals(View.VISIBLE, reply.getVisibility());
	}
}
