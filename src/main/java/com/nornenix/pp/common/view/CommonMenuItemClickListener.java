/*
 * Turns a row click in the menu list into onItemSelected, using the row position the AdapterView
 * passes in. A null listener means the click is ignored.
 */
package com.nornenix.pp.common.view;

import android.view.View;
import android.widget.AdapterView;

class CommonMenuItemClickListener implements AdapterView.OnItemClickListener {
	final CommonMenuView view;
	private final CommonMenuListener listener;
	CommonMenuItemClickListener(CommonMenuView paramCommonMenuView, CommonMenuListener paramCommonMenuListener) {
		this.view = paramCommonMenuView;
		this.listener = paramCommonMenuListener;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		if (this.listener != null)
			this.listener.onItemSelected(paramInt);
	}
}
