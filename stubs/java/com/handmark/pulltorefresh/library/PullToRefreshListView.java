// Small replacement of the pull-to-refresh library fork this app was built with: a ListView with a
// header that a pull down from the top shows and a footer that a pull up from the bottom shows.
// Released far enough, the pull keeps its spinner up and calls the listener (b.a(1) for down,
// b.a(2) for up) until d() ends the refresh. Members are the ones the app calls, under its names.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class PullToRefreshListView extends LinearLayout {
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private final ListView listView;
    private final FrameLayout header;
    private final FrameLayout footer;
    private final int threshold;
    private final int touchSlop;

    private b listener;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    private boolean refreshing;
    private int pullMode;
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = spinnerBox(context);
        // The list takes the layout's list attributes (divider, selector, ...); the id stays on this view.
        listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        footer = spinnerBox(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static FrameLayout spinnerBox(Context context) {
        FrameLayout box = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        box.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(b listener) {
        this.listener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        listView.setOnScrollListener(l);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /** Shows the header refreshing, px high, without calling the listener (the caller loads itself). */
    public void a(int px) {
        refreshing = true;
        setHeight(header, px);
    }

    /** Ends a refresh: hides the header and the footer. */
    public void d() {
        refreshing = false;
        pullMode = 0;
        setHeight(header, 0);
        setHeight(footer, 0);
    }

    private static void setHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    private boolean atTop() {
        View first = listView.getChildAt(0);
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }

    private boolean atBottom() {
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return last == null || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown && atTop()) {
                    pullMode = MODE_PULL_DOWN;
                } else if (dy < -touchSlop && canPullUp && atBottom()) {
                    pullMode = MODE_PULL_UP;
                }
                break;
        }
        return pullMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullMode == 0 || refreshing) {
            return super.onTouchEvent(ev);
        }
        // The pull shows half the finger's way.
        int pulled = (int) (Math.abs(ev.getY() - downY) / 2);
        View box = pullMode == MODE_PULL_DOWN ? header : footer;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeight(box, pulled);
                if (pullMode == MODE_PULL_UP) {
                    listView.setSelection(listView.getCount() - 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled >= threshold) {
                    refreshing = true;
                    setHeight(box, threshold);
                    if (listener != null) {
                        listener.a(pullMode);
                    }
                } else {
                    d();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                d();
                break;
        }
        return true;
    }
}
