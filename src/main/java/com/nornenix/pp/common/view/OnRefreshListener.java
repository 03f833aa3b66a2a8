/*
 * Callback asking for a refresh, given the pull-to-refresh view that asked.
 */
package com.nornenix.pp.common.view;

public interface OnRefreshListener {
	public void onRefresh(PullToRefreshView paramPullToRefreshView);
}
