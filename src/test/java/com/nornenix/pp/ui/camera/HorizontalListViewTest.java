/*
 * Checks that HorizontalListView creates children only for the adapter items that fall inside its
 * width, and that it repositions them after the scroll offset changes. Every item is 100 pixels
 * wide and the list is laid out 250 pixels wide, so both the child count and the offsets can be
 * computed by hand.
 */
package com.nornenix.pp.ui.camera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	@Test
	public void laysOutOnlyVisibleItemsFromTheScrollPosition() {
		// A real activity supplies the context that the view and the adapter's TextViews are
		// created with.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView list = new HorizontalListView(activity, null);
		list.setAdapter(new BaseAdapter() {
			@Override public int getCount() { return 5; }
			@Override public Object getItem(int position) { return position; }
			@Override public long getItemId(int position) { return position; }
			@Override public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
				// Fixed 100x50 layout params make each item's width exactly 100 pixels.
				view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
				view.setMinimumWidth(100);
				view.setText("item" + position);
				return view;
			}
		});
		layout(list);
		// Items at 0-100, 100-200 and 200-300 touch the 250-pixel width; the fourth would start at
		// 300, so three children exist.
		assertEquals(3, list.getChildCount());
		assertEquals("item0", ((TextView) list.getChildAt(0)).getText().toString());

		// Scrolling by 150 puts item0 at -150..-50, fully off-screen. Item1 then sits at -50..50,
		// which is why the first child is item1 at left -50.
		list.scrollPosition = 150;
		list.requestLayout();
		layout(list);
		// Child i shows adapter position leftViewIndex + 1 + i.
		assertEquals(0, list.leftViewIndex);
		assertEquals("item1", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals(-50, list.getChildAt(0).getLeft());
	}

	/**
	 * The view is not attached to a window, so measure and layout with an exact 250x50 spec have
	 * to be run by hand after each change.
	 */
	private static void layout(HorizontalListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 250, 50);
	}
}
