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
import com.nornenix.pp.model.UserInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Happy moments: the growth album page of the current baby, and of the baby chosen in the title. */
@RunWith(RobolectricTestRunner.class)
public class HappyMomentActivityTest {

	private static BabyInfo baby(String bid, String name) {
		BabyInfo b = new BabyInfo();
		b.setBid(bid);
		b.setNickName(name);
		b.setBirthday(20240101);
		return b;
	}

	@Test
	public void showsTheAlbumOfTheCurrentAndTheChosenBaby() {
		AppContext.currentUser = new UserInfo();
		AppContext.recordList = new ArrayList<BabyInfo>();
		AppContext.recordList.add(baby("hm1", "Ann"));
		AppContext.recordList.add(baby("hm2", "Ben"));
		AppContext.currentBaby = AppContext.recordList.get(0);

		HappyMomentActivity page = Robolectric.buildActivity(HappyMomentActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.happy_moment_web);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://babyphoto.example/sharegrowth?bid=hm1&ts="));
		assertEquals("Ann", ((TextView) page.findViewById(R.id.main_top_name)).getText().toString());

		// the title opens the baby chooser; picking the other baby loads that baby's album
		page.findViewById(R.id.main_top_common_rl).performClick();
		ListView babies = (ListView) page.findViewById(R.id.home_baby_choice_lv);
		babies.performItemClick(null, 1, 1);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://babyphoto.example/sharegrowth?bid=hm2&ts="));
		assertEquals("Ben", ((TextView) page.findViewById(R.id.main_top_name)).getText().toString());
	}
}
