/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling pass straight to the
 * list, and scrolls add to its scrollPosition and request a layout. Taps and long presses are
 * hit-tested against the visible children to fire the item listeners, where a child's adapter
 * position is leftViewIndex + 1 + child index.
 */
package com.nornenix.pp.ui.camera;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    ListGestureListener(HorizontalListView listView)
    {
        super();
        this.listView = listView;
    }

    /**
     * Compares the raw screen coordinates of the touch with the child's on-screen rectangle, so
     * the list's own scroll offset does not matter.
     */
    private boolean isViewTouched(MotionEvent motionEvent, View view)
    {
        Rect rect = new Rect();
        int[] arrayOfInt = new int[2];
        view.getLocationOnScreen(arrayOfInt);
        int left = arrayOfInt[0];
        int right = left + view.getWidth();
        int top = arrayOfInt[1];
        int bottom = top + view.getHeight();
        rect.set(left, top, right, bottom);
        return rect.contains((int)motionEvent.getRawX(), (int)motionEvent.getRawY());
    }

    public boolean onDown(MotionEvent me) {
        return listView.onDown(me);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    public void onLongPress(MotionEvent e) {
        int len = listView.getChildCount();
        for (int i = 0; i < len; i++) {
            View child = listView.getChildAt(i);
            if (isViewTouched(e, child)) {
                if (listView.itemLongClickListener != null) {
                    // For example, leftViewIndex 3 and the second child (i = 1) give position 5.
                    // Only the first child that is hit receives the callback.
                    listView.itemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i
                            + (listView.leftViewIndex + 1)));
                }
                break;
            }

        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // Updated under the list's lock, which ListDataObserver also uses. distanceX is the
            // previous x minus the current x, so dragging left increases scrollPosition.
            listView.scrollPosition += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isViewTouched(e, child)) {
                if (listView.itemClickListener != null) {
                    listView.itemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i
                            + listView.leftViewIndex + 1));
                }
                if (listView.itemSelectedListener != null) {
                    listView.itemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter
                            .getItemId(i + listView.leftViewIndex + 1));
                }
                break;
            }
        }
        // Taps are reported as handled even when no child was hit.
        return true;
    }
}
