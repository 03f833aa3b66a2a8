/*
 * dispatchDraw walks back from the first visible adapter row to the nearest row whose view type
 * the ListItemProvider marks pinned. It builds a fresh view for that row through getView only when
 * the position changes, and draws it with PinnedDrawing on top of the rows.
 */
package com.nornenix.pp.other;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose ListItemProvider marks some view types as pinned: the last pinned row at or
 * above the top of the list stays drawn there until the next pinned row pushes it up.
 */
public class PinnedSectionListView extends ListView {

	private ListItemProvider provider;
	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter leaves provider null and disables pinning; the cache is cleared so an
		// old adapter's view is not drawn.
		provider = adapter instanceof ListItemProvider ? (ListItemProvider) adapter : null;
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(int position) {
		return provider.isItemViewTypePinned(provider.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (provider == null || first < 0 || first >= provider.getCount() || getChildCount() == 0) {
			return;
		}
		int position = first;
		// Example: rows 0 and 5 pinned, first visible 3, the walk stops at 0; with none pinned at
		// or above, nothing is drawn.
		while (position >= 0 && !isPinned(position)) {
			position--;
		}
		if (position < 0) {
			return;
		}
		if (position != pinnedPosition || pinnedView == null) {
			pinnedView = provider.getView(position, null, this);
			pinnedPosition = position;
		}
		PinnedDrawing.draw(this, canvas, pinnedView, first + 1 < provider.getCount() && isPinned(first + 1));
	}
}
