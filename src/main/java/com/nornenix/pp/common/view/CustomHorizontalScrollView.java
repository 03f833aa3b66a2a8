/*
 * Horizontal strip that keeps a moving window of adapter item views inside its first child, a
 * LinearLayout. While the finger drags, reaching scrollThreshold drops the leftmost view and
 * appends the next item, and reaching the left edge drops the rightmost view and prepends an
 * earlier one. currentIndex holds the adapter index of the rightmost view and shownIndex that of
 * the leftmost. viewPositions maps each live view to its index so clicks can report a position.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nornenix.pp.adapter.SinglePhotoAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义水平滚动控件
 */
public class CustomHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	private SinglePhotoAdapter adapter;
	private LinearLayout container;
	private CurrentImageChangeListener imageChangeListener;
	private HorizontalItemClickListener itemClickListener;
	private int currentIndex;
	private int shownIndex;
	private int leadCount; // 默认个数
	private int screenWidth;
	private int scrollThreshold; //滚动到该位置时加载下一个
	/**
	 * Every add or remove on container is paired with a put or remove here, so the map matches the
	 * live children.
	 */
	private Map viewPositions = new HashMap(); //上下标和view的map
	
	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取屏幕分辨率
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Display width in pixels, read once at construction.
		screenWidth = metrics.widthPixels;
	}

	/**
	 * 滚动下一个
	 */
	protected void loadNextItem() {
		// Stops at the last adapter item; with no adapter there is nothing to load.
		if (this.adapter != null && this.currentIndex != this.adapter.getCount() - 1) {
			scrollTo(0, 0);
			viewPositions.remove(container.getChildAt(0));
			container.removeViewAt(0);
			currentIndex++;//加1
			View view = adapter.getView(currentIndex , null, container);
			view.setOnClickListener(this);
			container.addView(view);
			viewPositions.put(view, currentIndex);
			// Both indices advance together, so the window slides by one item: a window on items 0
			// to 2 (currentIndex 2, shownIndex 0) becomes items 1 to 3 (3 and 1).
			shownIndex++;
			if (imageChangeListener != null) { //更新大图
				notifyImageChanged();
			}
		}
	}

	/**
	 * 滚动上一个
	 */
	protected void loadPreviousItem() {
		if (this.shownIndex != 0) {
			// If leadCount equals the number of views held, a window on items 4 to 6 has
			// currentIndex 6 and gives previousIndex 3, the item just left of the leftmost view; a
			// result below 0 leaves the window unchanged.
			int previousIndex = currentIndex - leadCount;
			if (previousIndex >= 0) {
				View view = null;
				int count = container.getChildCount() - 1;
				viewPositions.remove(container.getChildAt(count));
				container.removeViewAt(count);
				view = adapter.getView(previousIndex, null, container);
				viewPositions.put(view, previousIndex);
				container.addView(view, 0);
				view.setOnClickListener(this);
				// Scrolling away from x 0 right after the prepend keeps the same drag from hitting
				// the scrollX == 0 check on the next move event, provided scrollThreshold is above
				// 0.
				scrollTo(scrollThreshold , 0);
				currentIndex--;
				shownIndex--;
				if (imageChangeListener != null) {
					notifyImageChanged();
				}
			}
		}
	}

	/**
	 * 显示大图
	 */
	public void notifyImageChanged() {
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setBackgroundColor(Color.WHITE);
		}
		// Reports the leftmost view and its adapter index; both internal callers check
		// imageChangeListener before calling this.
		imageChangeListener.onCurrentImageChanged(shownIndex, container.getChildAt(0));
		
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// Clears the highlight on every child before reporting; the clicked view's adapter
			// index comes from viewPositions.
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setBackgroundColor(Color.WHITE);
			}
			Integer position = (Integer) viewPositions.get(v);
			itemClickListener.onItemClick(v, position.intValue());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// container is set only here, so the load methods need at least one measure pass before
		// they run.
		this.container = (LinearLayout) this.getChildAt(0);
	}

	@Override
    public boolean onTouchEvent(MotionEvent ev) {    

        // Both checks can fire on the same move event, and the event always goes on to the default
        // handler, so normal scrolling still happens.
        switch (ev.getAction()) {    

        case MotionEvent.ACTION_MOVE:    
            final int scrollX = getScrollX();  //获取X坐标值

            if (scrollX >= scrollThreshold) {    
            	loadNextItem();    
            }    

            if(scrollX == 0){    

            	loadPreviousItem();    
            }    

            break;    

        }    
        return super.onTouchEvent(ev);    

    }    
	
	public void setCurrentImageChangeListener(CurrentImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	public void setOnItemClickListener(HorizontalItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
