/*
 * Callback asking for more content, given the pull-to-refresh view that asked.
 */
package com.nornenix.pp.common.view;

public abstract interface OnLoadMoreListener
{
  public abstract void onLoadMore(PullToRefreshView paramPullToRefreshView);
}
