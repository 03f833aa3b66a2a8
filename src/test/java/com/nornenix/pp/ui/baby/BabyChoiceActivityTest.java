/*
 * Seeds AppContext with a signed-in user and two babies, then drives the chooser list. A tap must
 * finish the activity with the tapped baby in the result. Back must finish it with a result that
 * carries no baby.
 */
package com.nornenix.pp.ui.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Choosing the baby a release goes to: the tapped baby comes back under "selectedBaby". */
@RunWith(RobolectricTestRunner.class)
public class BabyChoiceActivityTest {

	/**
	 * Only bid and nickname are set, which is all the assertions here read.
	 */
	private static BabyInfo baby(String bid, String name) {
		BabyInfo b = new BabyInfo();
		b.setBid(bid);
		b.setNickName(name);
		return b;
	}

	@Before
	public void signedInWithTwoBabies() {
		AppContext.currentUser = new UserInfo();
		AppContext.recordList = new ArrayList<BabyInfo>();
		AppContext.recordList.add(baby("b1", "Ann"));
		AppContext.recordList.add(baby("b2", "Ben"));
		// The first baby is current, so the tap below picks a baby other than the current one.
		AppContext.currentBaby = AppContext.recordList.get(0);
	}

	@Test
	public void aTappedBabyIsReturnedAndBackReturnsNone() {
		BabyChoiceActivity activity = Robolectric.buildActivity(BabyChoiceActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.common_choice_list_lv);
		// Position 1 maps to b2, the second baby in recordList, as the assertion below checks.
		list.performItemClick(null, 1, 1);
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("b2", ((BabyInfo) result.getSerializableExtra("selectedBaby")).getBid());

		BabyChoiceActivity other = Robolectric.buildActivity(BabyChoiceActivity.class).setup().get();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		// Back still sets a result intent, only without the selectedBaby extra.
		assertNull(shadowOf(other).getResultIntent().getSerializableExtra("selectedBaby"));
	}
}
