/*
 * Vertical layout that adds pull gestures at both ends of a list or scroll view. A header is
 * placed above the top by a negative top margin, and a footer is appended after the inflated
 * children. When the content is at its top or bottom, a vertical drag is intercepted and the
 * header's top margin is shifted. Because this is a linear layout, that margin moves everything
 * below the header, and so it serves as the position for both directions. On release, the margin
 * decides whether to start a refresh, which shows progress and calls the listener, or to snap
 * back. REFRESHING blocks new pulls until resetHeader or resetFooter is called.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornenix.util.Logger;
import com.nornenix.pp.R;

public class PullToRefreshView extends LinearLayout {

    private View headerView, footerView;
    private LayoutInflater inflater;
    
    private ImageView headerArrow, footerArrow;
    private ProgressBar headerProgress, footerProgress;
    private TextView headerText, footerText;
    
    private RotateAnimation rotateUpAnim,rotateDownAnim;

    private OnLoadMoreListener headerRefreshListener;
    private OnRefreshListener footerRefreshListener;

    /**
     * REFRESHING is set when a refresh starts and is cleared only by resetHeader or resetFooter,
     * which set PULL_To_REFRESH, not DONE.
     */
    private static final int DONE = 0;
    private static final int PULL_To_REFRESH = 2;
    private static final int RELEASE_To_REFRESH = 3;
    private static final int REFRESHING = 4;

    private int footerState = DONE;
    private int headerState = DONE;

    /**
     * Raw screen coordinates. lastY is updated on every move, so each delta is incremental; lastX
     * is set only on ACTION_DOWN.
     */
    private int lastY, lastX;

    /**
     * UP marks a downward finger drag at the top that reveals the header; DOWN marks an upward
     * drag at the bottom that reveals the footer.
     */
    private static final int UP = 1,DOWN = 0;

    /**
     * Set only by isPullable and never reset; its default of 0 equals DOWN.
     */
    private int pullDirection;
    
    private ScrollView scrollView;
    
    private AdapterView adapterView;
    
    private int headerHeight,footerHeight;

    /**
     * 设置最大移动高度
     */
    private int maxMoveY = 0;

    /**
     * 设置Y轴最大移动距离
     * @param moveY
     */
    public void setMaxMoveY(int moveY) {

        // Zero turns the cap off; otherwise moveHeader stops moving once the top margin exceeds
        // this value.
        this.maxMoveY = moveY;
    }

    /**
     * 构造函数
     * @param context
     */
    public PullToRefreshView(Context context) {

        super(context);

        init();
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init();
    }

    /**
     * 初始化函数
     */
    private void init() {

        setOrientation(LinearLayout.VERTICAL);
        // Both rotations turn the arrow by 180 degrees about its centre over 250 ms at constant
        // speed, and fillAfter keeps the final angle.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, 
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, 
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(250);
        rotateDownAnim.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        addHeader();
    }

    /**
     * 添加头View
     */
    private void addHeader() {
        
        // Inflated without attaching, so it can be added below with a measured height.
        headerView = inflater.inflate(R.layout.refresh_header, this,false);

        headerArrow = (ImageView) headerView.findViewById(R.id.refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.refresh_text);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.refresh_progress);

        // The header is not laid out yet, so it is measured by hand; its height sets how far it is
        // hidden.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        Logger.logInfo("save", "高度头"+headerHeight);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // 设置topMargin的值为负的header View高度,即将其隐藏在最上方
        params.topMargin = -(headerHeight);
        addView(headerView, params);

    }

    /**
     * 添加底部View
     */
    private void addFooter() {
        
        footerView = inflater.inflate(R.layout.refresh_footer, this,false);
        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // Added last, after the inflated children, so it sits below the content.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, footerHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(footerView, params);
        
    }

    /**
     * Width uses an UNSPECIFIED spec unless the params give a fixed width. Height is exact for a
     * positive fixed height and UNSPECIFIED otherwise, so a wrap_content header with 60px of
     * content measures 60 and is hidden at margin -60.
     */
    private void measureView(View child) {

        android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = android.view.ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 寻找ScrollView
     * @throws IllegalArgumentException
     */
    private void findScrollViews() throws IllegalArgumentException {
        
        final int childCount = getChildCount();
        // The expected children are the header, the content and the footer, so fewer than three is
        // an error.
        if (childCount < 3) {
            throw new IllegalArgumentException(
                    "This layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        View view;
        // The last child, the footer, is skipped; if several children match, the last one found
        // wins.
        for (int i = 0; i < childCount - 1; ++i) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * 是否可更新处理
     * @param deltaY
     * @return
     */
    private boolean isPullable(int deltaY) {
        boolean flag = false;
        // No pull is accepted while either end is refreshing.
        if (headerState != REFRESHING && footerState != REFRESHING) {
            if (adapterView != null) {
                // A downward drag counts only when the first item is shown and its top is at 0 or
                // within 8px of the top padding; for example, padding 10 and top 14 differ by 4
                // and pass. An empty adapter view is never pullable.
                if (deltaY > 0) {
                    View child = adapterView.getChildAt(0);
                    if (child == null) {
                        return flag;
                    }
                    if (adapterView.getFirstVisiblePosition() == 0
                            && child.getTop() == 0) {
                        flag = true;
                        pullDirection = UP;
                        return flag;
                    }
                    int top = child.getTop();
                    int padding = adapterView.getPaddingTop();
                    if (adapterView.getFirstVisiblePosition() == 0
                            && Math.abs(top - padding) <= 8) {
                        flag = true;
                        pullDirection = UP;
                        return flag;
                    }
                } else if (deltaY < 0) {
                    // An upward drag counts only when the last item is shown and its bottom fits
                    // within this layout's height.
                    View child = adapterView.getChildAt(adapterView
                            .getChildCount() - 1);
                    if (child == null) {
                        return flag;
                    }
                    if (child.getBottom() <= getHeight()
                            && adapterView.getLastVisiblePosition() == adapterView
                                    .getCount() - 1) {
                        flag = true;
                        pullDirection = DOWN;
                        return flag;
                    }
                }
            }
            // Checked after the adapter view, so when both exist a match here can also set the
            // direction. A deltaY of 0 is never pullable.
            if (scrollView != null) {
                // 子scroll view
                View child = scrollView.getChildAt(0);
                if (deltaY > 0 && scrollView.getScrollY() == 0) {
                    flag = true;
                    pullDirection = UP;
                } else if (deltaY < 0
                        && child.getMeasuredHeight() <= getHeight()
                                + scrollView.getScrollY()) {
                    flag = true;
                    pullDirection = DOWN;
                }
            }
        }
        return flag;
    }

    /**
     * 刷新头View事件
     * @param deltaY
     */
    private void updateHeader(int deltaY) {
        // With a header height of 60, a margin of 0 or more means fully shown, so
        // release-to-refresh; between -60 and 0 is pull-to-refresh. The arrow animation restarts
        // on every move in that range.
        int topMargin = moveHeader(deltaY);
        if (topMargin >= 0 && headerState != RELEASE_To_REFRESH) {
        	headerText.setText(R.string.release_to_refresh);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(rotateUpAnim);
            headerState = RELEASE_To_REFRESH;

        } else if (topMargin < 0 && topMargin > -headerHeight) {
            headerArrow.clearAnimation();
            headerArrow.startAnimation(rotateUpAnim);

            headerText.setText(R.string.pull_to_refresh);
            headerState = PULL_To_REFRESH;
            headerProgress.setVisibility(View.GONE);
        }
        // The progress bar stays hidden while dragging.
        if(headerProgress.getVisibility()==View.VISIBLE){
            headerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新底部View事件
     * @param deltaY
     */
    private void updateFooter(int deltaY) {
        // The footer is revealed by driving the header margin further negative. With header 60 and
        // footer 40, a margin of -100 or less means release; anything shallower shows the loading
        // text.
        int topMargin = moveHeader(deltaY);
        if (Math.abs(topMargin) >= headerHeight + footerHeight
                && footerState != RELEASE_To_REFRESH) {
        	footerText.setText(R.string.more);
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateUpAnim);
            footerState = RELEASE_To_REFRESH;

        } else if (Math.abs(topMargin) < headerHeight + footerHeight) {
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateUpAnim);

            footerText.setText(R.string.loading);
            footerState = PULL_To_REFRESH;
        }
    }

    /**
     * 移动头View
     * @param deltaY
     * @return
     */
    private int moveHeader(int deltaY){
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Once the margin exceeds the cap, it is returned unchanged.
        if (maxMoveY != 0) {
            if (params.topMargin > maxMoveY) {
                return params.topMargin;
            }
        }
        // Damps finger travel to 30 percent, so a 50px drag moves 15px. The int cast truncates
        // toward zero, so -60 + 3*0.3 gives -59, while -60 - 3*0.3 stays at -60.
        float f = params.topMargin + deltaY * 0.3f;
        
        Logger.logInfo("save", "hehe"+f);

        // During a footer pull, a downward move cannot bring the header into view; during a header
        // pull, an upward move stops at the hidden position.
        if (deltaY > 0 && pullDirection == DOWN
                && Math.abs(params.topMargin) <= headerHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && pullDirection == UP
                && params.topMargin <= -headerHeight) {
            return params.topMargin;
        }
        
        params.topMargin = (int) (f);
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     *回到头状态
     */
    public void resetHeader() {
        // Hides the header and sets the state to PULL_To_REFRESH, which lets the next pull start.
        setHeaderTopMargin(-headerHeight);
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
        headerText.setText(R.string.pull_to_refresh);
        headerProgress.setVisibility(View.GONE);
        headerState = PULL_To_REFRESH;
    }

    /**
    *回到尾部状态
    */
    public void resetFooter() {
        // The footer is shown by shifting the header margin, so resetting it also moves the header
        // back to its hidden position.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerProgress.setVisibility(View.INVISIBLE);
        footerState = PULL_To_REFRESH;
    }

    /**
     * 设置最后更新字符号
     * @param label
     */
    public void setLastUpdated(CharSequence label) {
    }

    /**
     * Ends a header refresh by returning the header to its hidden pull state.
     */
    public void completeHeaderRefresh(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        resetHeader();
    }
    
    /**
     * 设置头更新监听
     * @param headerRefreshListener
     */
    public void setOnHeaderRefreshListener(OnLoadMoreListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    /**
     * 设置尾更新监听
     * @param footerRefreshListener
     */
    public void setOnFooterRefreshListener(OnRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }
    
    /**
     * 滑动动作
     * @param evt
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        // Raw coordinates keep deltas stable while this view's content moves as the margin
        // changes.
        int y = (int) evt.getRawY();
        int x = (int) evt.getRawX();
        
        switch (evt.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            lastX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            int movY = y - lastY;
            int movX = x - lastX;
            // For example, movY 15 with movX 30 counts as a sideways swipe and is left to the
            // children.
            if (Math.abs(movY) < 20 && Math.abs(movX) > 10) {//向左向右滑动
                break;
            }
            // Returning true sends later events to onTouchEvent; lastY is not updated here, so the
            // first delta there is measured from the down point.
            if (isPullable(movY)) {
                return true;
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        int y = (int) evt.getRawY();
        
        switch (evt.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // An UP pull starts the header refresh at margin 0 or more; a DOWN pull starts the
            // footer refresh once past the footer threshold; otherwise the header snaps back to
            // hidden.
            int topMargin = getHeaderTopMargin();
            if (pullDirection == UP) {
                if (topMargin >= 0) {
                    // 开始刷新
                    startHeaderRefreshing();
                } else {
                    // 还没有执行刷新，重新隐藏
                    setHeaderTopMargin(-headerHeight);
                }
            } else if(pullDirection == DOWN){
                if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                    startFooterRefreshing();
                } else {
                    setHeaderTopMargin(-headerHeight);
                }
            }

            break;
        case MotionEvent.ACTION_MOVE:
            int movY = y - lastY;
            if (pullDirection == UP) {
                updateHeader(movY);
            } else if (pullDirection == DOWN) {
                updateFooter(movY);
            }
            // Updated on every move so the next delta is incremental.
            lastY = y;
            break;
        }
        return super.onTouchEvent(evt);
    }

    /**
     * 开始尾更新
     */
    private void startFooterRefreshing() {
        footerState = REFRESHING;
        // Holds the margin at minus the header and footer heights, so with 60 and 40 the margin
        // stays at -100 and the footer remains visible. The footer listener's onRefresh is called.
        int top = headerHeight + footerHeight;
        setHeaderTopMargin(-(top));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.loading);
        if (footerRefreshListener != null) {
            footerRefreshListener.onRefresh(this);
        }

    }
    
    /**
     * 开始头更新
     */
    private void startHeaderRefreshing() {
        // A margin of 0 keeps the header fully visible while refreshing, and the header listener's
        // onLoadMore is called.
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.loading);
        if (headerRefreshListener != null) {
            headerRefreshListener.onLoadMore(this);
        }
    }

    /**
     * 获取头外边界
     * @return
     */
    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * 设置头外边界
     * @param topMargin
     */
    private void setHeaderTopMargin(int topMargin) {
        // Setting the params again makes the new margin take effect in the next layout.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.LinearLayout#onFinishInflate() 这是布局加载完毕的回调函数
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when this view is inflated from XML: the footer is added first, so the
        // three-child check in findScrollViews can pass.
        addFooter();
        findScrollViews();
    }
}
