/*
 * After the normal child drawing, dispatchDraw finds the section of the first visible adapter row.
 * It fetches that section's header view from the SectionAdapter only when the section changes,
 * then hands it to PinnedDrawing along with whether the next row is a header.
 */
package com.nornenix.pp.other;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView of a SectionAdapter that keeps the header of the top section drawn at the top of the
 * list; the next section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

	private SectionAdapter sectionAdapter;
	private View pinnedHeader;
	private int pinnedSection = -1;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter leaves sectionAdapter null, which turns pinning off; the cached header
		// and section reset so a view from the old adapter is never drawn.
		sectionAdapter = adapter instanceof SectionAdapter ? (SectionAdapter) adapter : null;
		pinnedHeader = null;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	/**
	 * Registers the same listener for clicks and long clicks, since ItemClickListenerBase handles
	 * both.
	 */
	public void setOnItemClickListener(ItemClickListenerBase listener) {
		super.setOnItemClickListener(listener);
		super.setOnItemLongClickListener(listener);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Runs first so the pinned header paints over the scrolled rows.
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (sectionAdapter == null || first < 0 || first >= sectionAdapter.getCount() || getChildCount() == 0) {
			return;
		}
		int section = sectionAdapter.getSectionForPosition(first);
		if (section != pinnedSection || pinnedHeader == null) {
			pinnedHeader = sectionAdapter.getHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
			pinnedSection = section;
		}
		PinnedDrawing.draw(this, canvas, pinnedHeader,
				first + 1 < sectionAdapter.getCount() && sectionAdapter.isSectionHeader(first + 1));
	}
}
