/*
 * Reports every click as onCancel to the menu listener, never as an item selection, and ignores
 * clicks without a listener.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class CommonMenuClickListener implements View.OnClickListener {
	final CommonMenuView view;
	private final CommonMenuListener listener;
	CommonMenuClickListener(CommonMenuView paramCommonMenuView, CommonMenuListener paramCommonMenuListener) {
		this.view = paramCommonMenuView;
		this.listener = paramCommonMenuListener;
	}

	@Override
	public void onClick(View paramView) {
		if (this.listener != null)
			this.listener.onCancel();
	}
}
