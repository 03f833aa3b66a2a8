/*
 * Hosts one ActivityHistoryFragment under a titled top bar and drives it from a PullToRefreshView.
 * onRefresh asks the fragment for the next page once per armed cycle, and onLoadMore reloads it.
 * Each pull records a mode, and updateRefreshView later uses that mode to reset the matching part
 * of the view. The TabListener callbacks showFirstTab and showSecondTab both reset the view and
 * re-arm the next-page load, and every resume reloads the fragment.
 */
package com.nornenix.pp.ui.babygroup;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nornenix.util.DateUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.OnLoadMoreListener;
import com.nornenix.pp.common.view.OnRefreshListener;
import com.nornenix.pp.common.view.PullToRefreshView;
import com.nornenix.pp.fragment.ActivityHistoryFragment;
import com.nornenix.pp.fragment.TabListener;

public class ActivityHistoryActivity extends FragmentActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, TabListener {
    private FragmentManager fragmentManager;
    private ActivityHistoryFragment historyFragment = null;
    private PullToRefreshView refreshView = null;
    /**
     * Starts true so the first pull-up loads a page; each answered load sets it again.
     */
    private boolean needsReload = true;
    /**
     * Starts at -1 until the first pull. onRefresh sets it to 200 and onLoadMore to 100, and
     * updateRefreshView switches on it, so at -1 it changes nothing.
     */
    private int refreshMode = -1;
    private CommonTopView topView;

    /**
     * One-shot: the flag is cleared while a page loads, so repeated pull-ups fetch nothing until
     * showFirstTab or showSecondTab re-arms it.
     */
    private void loadIfNeeded() {
        if (this.needsReload) {
            this.historyFragment.loadNextPage();
            this.needsReload = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_activity);
        this.initViews();
        this.setupViews();
        this.afterSetup();
    }

    @Override
    protected void onResume() {
        // historyFragment is already created in onCreate through setupViews, so this reload also
        // runs on the first resume.
        if (this.historyFragment != null) {
            this.historyFragment.reload();
        }

        super.onResume();
    }

    public void initViews() {
        this.topView = (CommonTopView)this.findViewById(R.id.activity_history_top);
        this.refreshView = (PullToRefreshView)this.findViewById(R.id.history_pull_refresh_view);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showFirstTab(int index) {
        this.updateRefreshView();
        this.needsReload = true;
    }

    public void hideFragment(FragmentTransaction transaction) {
        if (this.historyFragment != null) {
            transaction.hide(this.historyFragment);
        }

    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        this.refreshMode = 200;
        this.loadIfNeeded();
    }

    public void setupViews() {
        this.topView.setTitleText(R.string.str_review);
        // 4 is View.INVISIBLE, so the right-hand text keeps its space but is not shown.
        this.topView.setNextTextVisibility(4);
        this.topView.setIClickListener(new ActivityHistoryBackListener(this));
        // Must be assigned before showFragment below, which begins its transaction on this
        // manager.
        this.fragmentManager = this.getSupportFragmentManager();
        this.refreshView.setOnHeaderRefreshListener(this);
        this.refreshView.setOnFooterRefreshListener(this);
        this.refreshView.setLastUpdated(DateUtil.getNowString());
        this.showFragment();
    }

    @Override
    public void showSecondTab(int index) {
        this.updateRefreshView();
        this.needsReload = true;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        this.refreshMode = 100;
        this.historyFragment.reload();
    }

    public void afterSetup() {
    }

    public void updateRefreshView() {
        switch(this.refreshMode) {
            case 100:
                // Mode 100, set by onLoadMore, stamps the header with the current time and then
                // resets it. Mode 200 resets only the footer.
                this.refreshView.completeHeaderRefresh("更新于:" + DateUtil.getNowString());
                this.refreshView.resetHeader();
                break;
            case 200:
                this.refreshView.resetFooter();
        }

    }

    public void showFragment() {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // On the first call historyFragment is still null, so nothing is hidden and the fragment
        // is added into activity_review_lin. Later calls hide the same instance and then show it
        // again.
        this.hideFragment(transaction);
        if (this.historyFragment == null) {
            this.historyFragment = new ActivityHistoryFragment();
            transaction.add(R.id.activity_review_lin, this.historyFragment);
        } else {
            transaction.show(this.historyFragment);
        }

        // commitAllowingStateLoss does not throw when the activity's state is already saved, but
        // the transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
