/*
 * Shows a paged header with one page per activity in a supplied list, a row of position dots, and
 * a timer that advances the pages. setActivityList drives everything: populateItems builds one
 * item view per activity, wires the pager, its adapter and page-change listener, and sets up the
 * dots. loadCurrentItem then fills the page at currentIndex with its image and marks its dot. The
 * timer runs only while there is more than one activity and the view is visible. The pager,
 * currentIndex, handler and context are package-visible, and the helper listener, task and handler
 * objects are each given this view.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.PagerViewAdapter;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.ActivityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BabygroupHeaderView extends RelativeLayout {

	ViewPager pager;
	private PointListView pointList;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Page shown and loaded; it is not reset when a new list arrives, which is why loadCurrentItem
	 * checks it against the list size.
	 */
	int currentIndex = 0;
	/**
	 * Guards the body of loadCurrentItem; the auto-scroll task runs on the Timer's own thread, not
	 * the UI thread.
	 */
	private Object lock = new Object();
	Handler handler;
	Context context;
	private ImageLoader imageLoader;

	private List itemViews;

	List activityList;

	public BabygroupHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new BabygroupHeaderHandler(this);
		this.context = context;
		imageLoader = ImageLoader.getInstance(this.context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.babygroup_header, null);
		bindViews(view);
		addView(view);
	}

	private void populateItems() {
		if (activityList != null) {
			itemViews = new ArrayList();
			for (int i = 0; i < activityList.size(); i++) {
				BabygroupHeaderItemView v = new BabygroupHeaderItemView(context, null);
				v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// Each listener gets its page index, so a click is tied to the activity at that
				// position in the list.
				v.setOnClickListener(new BabygroupActivityClickListener(this, i));
				if(((ActivityInfo)activityList.get(i)).getPartin()>0){
					// Shows a joined count such as "已有3人参加" only when the count is above zero;
					// otherwise the label keeps no text.
					v.setText("已有"+((ActivityInfo)activityList.get(i)).getPartin()+"人参加");
				}
				itemViews.add(v);
			}

			PagerViewAdapter adapter = new PagerViewAdapter(itemViews);
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new BabygroupPageChangeListener(this));
			// A limit equal to the page count keeps every page alive, so pages already loaded are
			// not torn down while swiping.
			pager.setOffscreenPageLimit(itemViews.size());
			pager.setCurrentItem(currentIndex);
			// With one activity there is nothing to scroll, so the dots are hidden, but INVISIBLE
			// keeps their space in the layout.
			if (activityList != null && activityList.size() > 1) {
				pointList.setVisibility(View.VISIBLE);
				pointList.setPointSize(activityList.size());
				pointList.setSelection(currentIndex);
				startAutoScroll();
			} else {
				pointList.setVisibility(View.INVISIBLE);
			}
			loadCurrentItem();
		}
	}

	private void bindViews(View view) {
		bindPager(view);
		bindPointList(view);
	}

	final void loadCurrentItem() {
		try {
			// If currentIndex is past the end of a shorter new list, nothing is loaded and the dot
			// selection is left unchanged.
			if (activityList != null && activityList.size() > currentIndex) {
				synchronized (lock) {
					ActivityInfo activity = (ActivityInfo) activityList
							.get(currentIndex);
					// An activity with an empty aid gets a fixed local drawable; any other
					// activity has its surl loaded with the header placeholder.
					if (StringUtils.isEmpty(activity.getAid())) {
						((BabygroupHeaderItemView)itemViews.get(currentIndex))
								.setImageResource(R.drawable.icon_old_activity);
					} else {
						imageLoader.displayUrlWithPlaceholder((View) itemViews.get(currentIndex), activity.getSurl(), R.drawable.icon_bg_timeline_header);
					}
					pointList.setSelection(currentIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindPointList(View view) {
		pointList = (PointListView) view
				.findViewById(R.id.babygroup_header_point);
		pointList.setBackgroundResource(R.drawable.point_list_bg);
	}

	private void startAutoScroll() {
		try {
			// Any earlier timer is cancelled first, so calls from both populateItems and
			// onVisibilityChanged do not stack timers that advance pages twice.
			if (timer != null)
				timer.cancel();
			if (timerTask != null)
				timerTask.cancel();
			timer = new Timer();
			timerTask = new BabygroupAutoScrollTask(this);
			// First tick comes after 3 seconds, then one every 5 seconds.
			timer.schedule(timerTask, 3000, 5000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void bindPager(View view) {
		pager = (ViewPager) view.findViewById(R.id.babygroup_header_recommend);

	}

	private void stopAutoScroll() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		try {
			// Becoming visible restarts scrolling only when there are at least two activities; any
			// other visibility stops the timer, so it does not keep firing while hidden.
			if (visibility == VISIBLE) {
				if(activityList != null && activityList.size() > 1)
				startAutoScroll();
			} else {
				stopAutoScroll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onVisibilityChanged(changedView, visibility);
	}
	
	
	public void setActivityList(List activityList) {
		// A null list is stored but builds nothing, so the pages and dots from the previous list
		// stay as they were.
		this.activityList = activityList;
		if(activityList != null)
		populateItems();
	}

}
