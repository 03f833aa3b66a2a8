/*
 * Checks that BabyDao keeps a user's own babies and friends' babies apart. Replacing the own list
 * swaps out every earlier own baby but leaves the friends' list alone. deleteBabies then empties
 * the own list.
 */
package com.nornenix.pp.db;

import static org.junit.Assert.assertEquals;

import com.nornenix.pp.model.BabyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BabyDaoTest {

	private static BabyInfo baby(String bid) {
		BabyInfo b = new BabyInfo();
		b.setBid(bid);
		return b;
	}

	@Test
	public void replacingOwnBabiesKeepsFriendsBabies() {
		BabyDao dao = new BabyDao(RuntimeEnvironment.getApplication());
		List<BabyInfo> own = new ArrayList<BabyInfo>();
		own.add(baby("b1"));
		own.add(baby("b2"));
		// u1 gets own babies b1 and b2 and one friend's baby, f1.
		dao.replaceBabies("u1", own);
		List<BabyInfo> friends = new ArrayList<BabyInfo>();
		friends.add(baby("f1"));
		dao.replaceFriendsBabies("u1", friends);

		List<BabyInfo> again = new ArrayList<BabyInfo>();
		again.add(baby("b3"));
		// After this replacement b1 and b2 are gone, and b3 is the only own baby.
		dao.replaceBabies("u1", again);

		List found = dao.findBabies("u1");
		assertEquals(1, found.size());
		assertEquals("b3", ((BabyInfo) found.get(0)).getBid());
		// The friends' list still holds f1.
		assertEquals(1, dao.findFriendsBabies("u1").size());
		dao.deleteBabies("u1");
		assertEquals(0, dao.findBabies("u1").size());
	}
}
