/*
 * Checks that ConcernListAdapter binds the follow label from the row's data rather than from the
 * view. A single row view is recycled from row 0 down to row 12. Then the follow reply for row 12
 * is applied, and the same view is rebound to rows 12 and 11.
 */
package com.nornenix.pp.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A follow answered for a row of a scrolled fans list relabels that row, whose view was recycled.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcernListAdapterTest {

	@Test
	public void aFollowOnAScrolledRowRelabelsThatRow() {
		AppContext.currentUser = new UserInfo();
		// The current uid is "me", which matches none of the fuids u0 to u19.
		AppContext.currentUser.setUid("me");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List friends = new ArrayList();
		for (int i = 0; i < 20; i++) {
			FriendInfo friend = new FriendInfo();
			friend.setFuid("u" + i);
			friends.add(friend);
		}
		ConcernListAdapter adapter = new ConcernListAdapter(activity, friends, 1, 1);
		ListView list = new ListView(activity);
		// one row view, recycled down to row 12
		View row = null;
		for (int i = 0; i <= 12; i++) {
			row = adapter.getView(i, row, list);
		}
		// This runs the follow-state update for row 12 directly, as if the server's follow reply
		// had just come in.
		new FollowStateUpdateRunnable(new FollowRequestCallback(adapter, 12), 12).run();
		row = adapter.getView(12, row, list);
		assertEquals("取消关注", ((TextView) row.findViewById(R.id.textView_concern)).getText().toString());
		// Row 11, bound into the same recycled view, must get "+关注" back, so the new label stays
		// with row 12.
		assertEquals("+关注", ((TextView) adapter.getView(11, row, list).findViewById(R.id.textView_concern)).getText().toString());
	}
}
