/*
 * Builds the rules page and the play page of an event from intent extras, then checks the title
 * bar text and the last URL each WebView loaded. title reaches the name text inside the shared top
 * bar that each page includes under its own id. The play page is then paused to check what its
 * WebView holds afterwards.
 */
package com.nornenix.pp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.model.ActivityRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The web pages of an activity (event): its rules page and one entry's play page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ActivityPagesTest {

	/**
	 * The top bar is found by the page's own id first, then common_top_name inside it, since each
	 * page includes the common bar under a different id.
	 */
	private static String title(android.app.Activity page, int topId) {
		return ((TextView) page.findViewById(topId).findViewById(R.id.common_top_name)).getText().toString();
	}

	@Test
	public void pagesLoadTheirUrls() {
		ActivityInfo info = new ActivityInfo();
		info.setAid("a1");
		info.setUrl("http://share.example/activity/pp61activity.html");
		ActivityDetailInfo rules = Robolectric.buildActivity(ActivityDetailInfo.class,
				new Intent().putExtra("title", "活动详情").putExtra("activityInfo", info)).setup().get();
		assertEquals("活动详情", title(rules, R.id.activity_detail_info_top));
		// The rules page loads the info's url unchanged.
		assertEquals(info.getUrl(), shadowOf((WebView) rules.findViewById(R.id.activity_detail_info_webview)).getLastLoadedUrl());

		ActivityRecordInfo entry = new ActivityRecordInfo();
		entry.setTid("e7");
		entry.setBname("豆豆");
		ActivityController<ActivityPlayActivity> play = Robolectric.buildActivity(ActivityPlayActivity.class,
				new Intent().putExtra("arInfo", entry)).setup();
		WebView web = (WebView) play.get().findViewById(R.id.activity_play_web);
		// The title is the entry's bname followed by a fixed suffix.
		assertEquals("豆豆的影集", title(play.get(), R.id.activity_play_top));
		// the entry's album page, with a timestamp so each visit loads it afresh
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://share.example/app/shareus?tid=e7&t="));
		// leaving the page clears it
		play.pause();
		assertEquals("", shadowOf(web).getLastLoadedUrl());
	}
}
