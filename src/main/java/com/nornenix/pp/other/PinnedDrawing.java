package com.nornenix.pp.other;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

/**
 * Draws a pinned row at the top of a list, pushed up by the second visible row when that row
 * is the next pinned one.
 */
final class PinnedDrawing {

	private PinnedDrawing() {
	}

	static void draw(ListView list, Canvas canvas, View pinned, boolean nextIsPinned) {
		int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
		// The pinned view is not attached to the list, so it is measured here: exact inner width,
		// free height.
		pinned.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
		int offset = 0;
		if (nextIsPinned && list.getChildCount() > 1) {
			int nextTop = list.getChildAt(1).getTop();
			if (nextTop < pinned.getMeasuredHeight()) {
				// Negative shift, e.g. a header 40 px tall with the next pinned row's top at 25
				// moves up 15 px.
				offset = nextTop - pinned.getMeasuredHeight();
			}
		}
		// save/restore keeps the translation off later drawing.
		canvas.save();
		canvas.translate(list.getPaddingLeft(), list.getPaddingTop() + offset);
		pinned.draw(canvas);
		canvas.restore();
	}
}
