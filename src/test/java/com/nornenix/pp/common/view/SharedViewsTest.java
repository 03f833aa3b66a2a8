/*
 * Exercises three shared views under Robolectric. CircleView's border attributes are checked, then
 * the view is drawn into a bitmap. A PinnedHeaderListView is given a two-section adapter and
 * clicked. A CommentListView is shown an empty list and then a single comment.
 */
package com.nornenix.pp.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.other.ItemClickListenerBase;
import com.nornenix.pp.other.PinnedHeaderListView;
import com.nornenix.pp.other.SectionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Native graphics mode makes drawing write real pixels into the bitmap, which the pixel checks
	 * need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void circleViewAttributesKeepTheIdsStyleableIdsNames() {
		// The border attributes' resource ids must stay at these fixed values.
		assertEquals(0x7f01000e, R.attr.border_width);
		assertEquals(0x7f01000f, R.attr.border_padding);
		assertEquals(0x7f010010, R.attr.border_color);
		assertEquals(0x7f010015, R.attr.animat_id);
		// The attribute set gives a 3px border in opaque red; border_padding is left unset.
		CircleView view = new CircleView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.border_width, "3px").addAttribute(R.attr.border_color, "#ff0000").build());
		view.setImageResource(R.drawable.icon_head_default);
		// An exact 48x48 measure and layout give the view the same size as the bitmap it draws
		// into.
		view.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 48, 48);
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		// A corner lies outside the circle and stays empty; the ring is drawn in border_color.
		assertEquals(0, bitmap.getPixel(0, 0));
		// Pixel (24, 1) is at the top centre, within the 3px ring, and must be opaque red.
		assertEquals(0xffff0000, bitmap.getPixel(24, 1));
	}

	@Test
	public void sectionListReportsSectionAndIndexOfAClickedRow() {
		// Two sections with 2 and 1 items; each item's id is section * 10 + position.
		SectionAdapter adapter = new SectionAdapter() {
			final int[] sizes = {2, 1};
			@Override public int getSectionCount() { return sizes.length; }
			@Override public int getItemCount(int section) { return sizes[section]; }
			@Override public Object getItem(int section, int position) { return section + ":" + position; }
			@Override public long getItemId(int section, int position) { return section * 10 + position; }
			@Override public View getItemView(int section, int position, View convertView, ViewGroup parent) {
				TextView text = new TextView(parent.getContext());
				text.setText((String) getItem(section, position));
				return text;
			}
			@Override public View getHeaderView(int section, View convertView, ViewGroup parent) {
				return new TextView(parent.getContext());
			}
		};
		// Each section adds a header row to its items, so the count is 2 + 1 + 2 = 5. The flat
		// positions are: 0 header 0, 1 item 0:0, 2 item 0:1, 3 header 1, 4 item 1:0.
		assertEquals(5, adapter.getCount());
		assertEquals("1:0", adapter.getItem(4));

		final int[] clicked = {-1, -1, -1};
		PinnedHeaderListView list = new PinnedHeaderListView(activity);
		ItemClickListenerBase listener = new ItemClickListenerBase() {
			@Override
			public void onChildClick(AdapterView<?> parent, View view, int section, int position, long id) {
				clicked[0] = section;
				clicked[1] = position;
			}
			@Override
			public void onChildLongClick(AdapterView<?> parent, View view, int section, long id) {
				clicked[2] = section;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
		// Flat position 2 maps to section 0, index 1.
		list.performItemClick(null, 2, adapter.getItemId(2));
		assertEquals(0, clicked[0]);
		assertEquals(1, clicked[1]);
		// Flat position 4 maps to section 1, index 0.
		list.performItemClick(null, 4, adapter.getItemId(4));
		assertEquals(1, clicked[0]);
		assertEquals(0, clicked[1]);
		// A header row is not an item: the last click stays reported.
		list.performItemClick(null, 3, adapter.getItemId(3));
		assertEquals(1, clicked[0]);
		assertEquals(0, clicked[1]);
		// A long click on flat position 1 reports only its section, 0.
		listener.onItemLongClick(list, null, 1, 0);
		assertEquals(0, clicked[2]);
	}

	@Test
	public void allCommentsShowAfterAnEmptyList() {
		// An empty list is set first, and a later call with one comment must still show it.
		CommentListView comments = new CommentListView(activity);
		comments.setComments(new ArrayList());
		CommentInfo amy = new CommentInfo();
		amy.setUname("Amy");
		amy.setComment("hi");
		comments.setComments(Collections.singletonList(amy));
		// The last child shows the comment as uname:comment.
		assertEquals("Amy:hi", ((TextView) comments.getChildAt(comments.getChildCount() - 1)).getText().toString());
	}
}
