/*
 * Checks how FamilyTreeView places members and reports taps. Family members land in the grid slot
 * of their reltype, and slots with no member stay open. Each tap on a slot reaches the listener,
 * which the test records in order in heard. The tree is filled with one baby and two members and
 * shown in an activity. Then two slots in each of the parents and grandparents grids, and the baby
 * slot, are tapped.
 */
package com.nornenix.pp.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyMemberInfo;
import com.nornenix.pp.model.FamilyMemberShowInfo;
import com.nornenix.pp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The relations tab's family tree: members fill the slots of their role, the others stay open for an invitation. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTreeViewTest {

	/**
	 * Each listener callback adds one line here, in the order the taps happen.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Builds a member of family f1 whose name is its uid, so a slot's member can be identified by
	 * uid alone.
	 */
	private static FamilyMemberInfo member(String uid, int reltype) {
		FamilyMemberInfo m = new FamilyMemberInfo();
		m.setUid(uid);
		m.setFid("f1");
		m.setName(uid);
		m.setReltype(reltype);
		return m;
	}

	/**
	 * Taps a grid item's item_user_info_tree_cv view, not the item itself.
	 */
	private void tap(FamilyTreeView tree, int gridId, int position) {
		GridView grid = (GridView) tree.findViewById(gridId);
		grid.getChildAt(position).findViewById(R.id.item_user_info_tree_cv).performClick();
	}

	@Test
	public void membersFillTheirRoleAndEmptyRolesAskForAnInvitation() {
		UserInfo me = new UserInfo();
		me.setUid("dad");
		AppContext.currentUser = me;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FamilyTreeView tree = new FamilyTreeView(activity, null);
		List<BabyInfo> babies = new ArrayList<BabyInfo>();
		BabyInfo baby = new BabyInfo();
		baby.setBid("b1");
		babies.add(baby);
		tree.setBabyList(babies);
		List<FamilyMemberInfo> family = new ArrayList<FamilyMemberInfo>();
		family.add(member("dad", 1));
		family.add(member("granny", 4));
		tree.setFamilyMemberList(family);
		tree.setOnItemClickListener(new FamilyTreeListener() {
			public void onMemberSelected(FamilyMemberShowInfo m) {
				heard.add("parent " + m.getReltype() + " " + m.isInFamily() + " " + m.getUid());
			}

			public void onMemberLongPressed(FamilyMemberShowInfo m) {
				heard.add("grandparent " + m.getReltype() + " " + m.isInFamily() + " " + m.getUid());
			}

			public void onBabySelected(BabyInfo b) {
				heard.add("baby " + b.getBid());
			}
		});
		activity.setContentView(tree);
		// Idling the main looper lets the view lay out, so the grids have child views to tap.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, tree.getBabySize());
		// In the parents grid, slot 0 holds reltype 1 (dad) and slot 1 is reltype 2 with nobody in
		// it. In the grandparents grid, slot 1 holds reltype 4 (granny) and slot 0 is the empty
		// reltype 3.
		tap(tree, R.id.family_tree_pa, 0);
		tap(tree, R.id.family_tree_pa, 1);
		tap(tree, R.id.family_tree_grandpa, 1);
		tap(tree, R.id.family_tree_grandpa, 0);
		tap(tree, R.id.family_tree_baby, 0);
		assertEquals("parent 1 true dad", heard.get(0));
		// An empty slot still reports its role's reltype, with isInFamily false and a null uid.
		assertEquals("parent 2 false null", heard.get(1));
		// A tap in the grandparents grid reaches onMemberLongPressed, not onMemberSelected.
		assertEquals("grandparent 4 true granny", heard.get(2));
		assertEquals("grandparent 3 false null", heard.get(3));
		assertEquals("baby b1", heard.get(4));
		// Each tap gives exactly one callback.
		assertEquals(5, heard.size());
	}
}
