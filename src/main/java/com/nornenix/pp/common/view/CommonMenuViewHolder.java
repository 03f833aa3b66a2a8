/*
 * Holds a menu row's TextView, so recycled rows skip findViewById.
 */
package com.nornenix.pp.common.view;

import android.widget.TextView;

class CommonMenuViewHolder {
	final CommonMenuView view;
	CommonMenuViewHolder(CommonMenuView commonMenuView) {
		view = commonMenuView;
	}
	TextView textView;
}
