/*
 * Seeds a family and a friendship on a local server, signs the father in directly, and opens the
 * relations tab of the main screen. It waits for the friend list and the family tree pager to
 * fill, then checks that the friend appears. Tapping the filled parent slot must start the member
 * page with that member and the baby's name. Tapping an empty grandparent slot must show a dialog.
 */
package com.nornenix.pp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.FamilyTreeView;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyMemberShowInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.server.LocalServer;
import com.nornenix.pp.ui.user.MainActivity;
import com.nornenix.pp.ui.user.UserInfoMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The relations tab of the main screen shows the family tree with its members and the friend list, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RelationFragmentTest {

	/**
	 * Each test instance has its own server, which is stopped after the test.
	 */
	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.stop();
	}

	/** The texts shown under the view. */
	private static void texts(View view, StringBuilder out) {
		// Appends each TextView's text followed by '|' and recurses into child views depth first,
		// so the texts come out in layout order.
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void familyTreeAndFriendsAreShown() throws Exception {
		server.start(0);
		// The app reads its base URL from preferences, so every request in this test goes to the
		// local server.
		AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
		String dad = server.seedUser("13800001201", "x", "Dad");
		String mum = server.seedUser("13800001202", "x", "Mum");
		String lily = server.seedUser("13800001203", "x", "Lily");
		String bid = server.seedBaby(dad, "Ann", 20200101, 0, 1);
		server.seedMember(bid, mum, 2);
		server.seedFriends(dad, lily);
		// signIn gives a session pair, stored below as sid and ssid. The screen reads the user,
		// the current baby and the record list from static AppContext fields, so the test fills
		// those fields itself instead of running a login.
		String[] session = server.signIn(dad);
		AppContext.currentUser = new UserInfo();
		AppContext.currentUser.setUid(dad);
		AppContext.currentUser.setSid(session[0]);
		AppContext.currentUser.setSsid(session[1]);
		AppContext.currentUser.setNickName("Dad");
		AppContext.currentBaby = new BabyInfo();
		AppContext.currentBaby.setBid(bid);
		AppContext.currentBaby.setFid(server.familyOf(bid));
		AppContext.currentBaby.setNickName("Ann");
		AppContext.currentBaby.setBirthday(20200101);
		AppContext.recordList = new ArrayList<BabyInfo>();
		AppContext.recordList.add(AppContext.currentBaby);
		AppContext.cityList = null;
		AppContext.itemList = null;

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_relation_rl).performClick();
		ListView friends = null;
		ViewPager trees = null;
		// Polls for up to 15 seconds. Each pass sleeps 50 ms, then runs the main looper's queued
		// work so that answers posted there reach the views. It stops once the friend adapter has
		// a row and the pager has a page.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			friends = (ListView) main.findViewById(R.id.fragment_relation_friends_lv);
			trees = (ViewPager) main.findViewById(R.id.fragment_relation_tree_vp);
			if (friends != null && friends.getAdapter() != null && friends.getAdapter().getCount() > 0
					&& trees.getChildCount() > 0) {
				break;
			}
		}
		// Starting with '|' puts every text between two bars. So "|Lily|" matches only a text that
		// is exactly Lily, not one that merely contains it.
		StringBuilder row = new StringBuilder("|");
		texts(friends.getAdapter().getView(0, null, friends), row);
		assertTrue(row.toString(), row.toString().contains("|Lily|"));

		// the mother's slot holds Mum: a tap opens her page; the free grandparent slot offers an invitation
		FamilyTreeView tree = (FamilyTreeView) trees.getChildAt(0);
		((GridView) tree.findViewById(R.id.family_tree_pa)).getChildAt(1).findViewById(R.id.item_user_info_tree_cv)
				.performClick();
		// getNextStartedActivity returns the intent of the activity the tap started. Its target
		// class and its "member" and "babyName" extras are checked.
		Intent member = shadowOf(main).getNextStartedActivity();
		assertEquals(UserInfoMemberActivity.class.getName(), member.getComponent().getClassName());
		assertEquals(mum, ((FamilyMemberShowInfo) member.getSerializableExtra("member")).getUid());
		assertEquals("Ann", member.getStringExtra("babyName"));
		((GridView) tree.findViewById(R.id.family_tree_grandpa)).getChildAt(0).findViewById(R.id.item_user_info_tree_cv)
				.performClick();
		// No member was seeded for the grandparent slot; its tap is checked only by the latest
		// dialog being open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
