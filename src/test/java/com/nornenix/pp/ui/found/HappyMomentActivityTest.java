/*
 * Checks that the happy-moment page loads the current baby's album from the local backend, and
 * switches to another baby's album when that baby is picked from the title's chooser. A server is
 * started through UploadTestSupport and a user with a baby is logged in. One record is seeded for
 * that baby, and a second baby named Ben is seeded with no records. AppContext.recordList holds
 * the current baby first and Ben second, so chooser position 1 is Ben. The server is stopped in a
 * finally block, so a failing assertion does not leave it running.
 */
package com.nornenix.pp.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.manager.UploadTestSupport;
import com.nornenix.pp.server.LocalServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Happy moments: the growth album page of the current baby, and of the baby chosen in the title, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class HappyMomentActivityTest {

	/**
	 * Builds a baby model with only an id, a nickname and a birthday. The birthday is an int in
	 * yyyyMMdd form, the same form passed to seedBaby.
	 */
	private static BabyInfo baby(String bid, String name) {
		BabyInfo b = new BabyInfo();
		b.setBid(bid);
		b.setNickName(name);
		b.setBirthday(20240101);
		return b;
	}

	/** The page the web view shows, as the backend serves it. */
	private static String shown(WebView web) throws Exception {
		// Robolectric's WebView only records which URL was loaded, so the HTML is fetched again
		// from that URL to read what the page was given.
		return new String(UploadTestSupport.download(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
	}

	@Test
	public void showsTheAlbumOfTheCurrentAndTheChosenBaby() throws Exception {
		UploadTestSupport.startServer();
		try {
			UploadTestSupport.loginWithBaby("13800000031");
			LocalServer server = UploadTestSupport.server;
			String uid = AppContext.currentUser.getUid();
			// One record with a few media bytes for the current baby; the first album must show
			// its text and an image under the server's /files/ path.
			server.seedRecord(uid, AppContext.currentBaby.getBid(), "first steps",
					new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
			AppContext.recordList = new ArrayList<BabyInfo>();
			AppContext.recordList.add(AppContext.currentBaby);
			// seedBaby returns the new baby's id. Ben has no records, so his album must not
			// contain the first baby's text.
			AppContext.recordList.add(baby(server.seedBaby(uid, "Ben", 20240101, 1, 1), "Ben"));

			HappyMomentActivity page = Robolectric.buildActivity(HappyMomentActivity.class).setup().get();
			WebView web = (WebView) page.findViewById(R.id.happy_moment_web);
			String album = shown(web);
			assertTrue(album, album.contains("first steps") && album.contains("<img src=\"" + server.baseUrl() + "/files/"));
			// The title carries the current baby's name, which this assertion expects to be Tom
			// after loginWithBaby.
			assertEquals("Tom", ((TextView) page.findViewById(R.id.main_top_name)).getText().toString());

			// the title opens the baby chooser; picking the other baby loads that baby's album
			page.findViewById(R.id.main_top_common_rl).performClick();
			ListView babies = (ListView) page.findViewById(R.id.home_baby_choice_lv);
			// Position 1 is Ben, the second entry added to recordList.
			babies.performItemClick(null, 1, 1);
			album = shown(web);
			// The reloaded page must carry Ben's album heading and none of the first baby's
			// records.
			assertTrue(album, album.contains("Ben的幸福时刻") && !album.contains("first steps"));
			assertEquals("Ben", ((TextView) page.findViewById(R.id.main_top_name)).getText().toString());
		} finally {
			UploadTestSupport.stopServer();
		}
	}
}
