package com.nornenix.pp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.parser.GrowUpParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The timeline's offline page cache: a page the server sends is kept and read back page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TimelineCacheTest {

	/** A server page of records of bid with these post times (seconds), newest first. */
	private static String page(String bid, int... posts) {
		// Each record has one photo (rst "1") and a rid built from its post time, so pages with
		// different times never share a rid. Post times are in seconds.
		StringBuilder sb = new StringBuilder("{\"status\":1,\"recarray\":[");
		for (int i = 0; i < posts.length; i++) {
			sb.append(i > 0 ? "," : "").append("{\"bid\":\"").append(bid).append("\",\"rid\":\"r").append(posts[i])
					.append("\",\"post\":").append(posts[i])
					.append(",\"mediaarray\":[{\"rst\":\"1\",\"resurl\":\"http://m/").append(posts[i]).append("\"}]}");
		}
		return sb.append("]}").toString();
	}

	/** Parses the page as the timeline's page requests do, which keeps it in the cache. */
	private static String cached(String bid, int... posts) {
		String json = page(bid, posts);
		new GrowUpParser(bid, true).parse(json);
		return json;
	}

	@Test
	public void pagesAreReadBackNewestFirstThenOlder() {
		LocalDataDao dao = DaoManager.getInstance(AppContext.getInstance()).getRecordDao();
		String newest = cached("tc1", 50, 40);
		String older = cached("tc1", 30, 20);
		// This is another baby's page, and it must never show up in tc1's reads.
		cached("tc2", 45);

		assertEquals(newest, dao.getLatestJsonData("tc1", 0));
		// paging on from the oldest record shown (ms)
		assertEquals(older, dao.getLatestJsonData("tc1", 40000L));
		// Nothing is older than the record at 20 s (20000 ms), so there is no further page.
		assertNull(dao.getLatestJsonData("tc1", 20000L));

		// a pull to refresh replaces the cached page it overlaps
		String refreshed = cached("tc1", 60, 50, 40);
		assertEquals(refreshed, dao.getLatestJsonData("tc1", 0));
		// The page with 30 and 20 shares no record with the refresh, so it is still read back
		// after 40 s.
		assertEquals(older, dao.getLatestJsonData("tc1", 40000L));
		assertEquals(page("tc2", 45), dao.getLatestJsonData("tc2", 0));
	}

	@Test
	public void moreThanTwentyPagesDropTheOldestTen() {
		LocalDataDao dao = DaoManager.getInstance(AppContext.getInstance()).getRecordDao();
		// This stores 21 pages of one record each, posted at 1 to 21 s. Storing more than twenty
		// drops pages 1 to 10, which leaves 11 to 21.
		for (int i = 1; i <= 21; i++) {
			cached("tc3", i);
		}
		assertEquals(page("tc3", 21), dao.getLatestJsonData("tc3", 0));
		assertEquals(page("tc3", 11), dao.getLatestJsonData("tc3", 12000L));
		// Page 11 is now the oldest kept, so nothing lies before it.
		assertNull(dao.getLatestJsonData("tc3", 11000L));
	}
}
