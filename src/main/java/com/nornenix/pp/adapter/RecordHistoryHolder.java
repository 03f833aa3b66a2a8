/*
 * Caches the four text views of one record history row for reuse when the row is recycled.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

class RecordHistoryHolder {
	
	final RecordHistoryAdapter rd;

	public TextView dateText;
	public TextView ageText;
	public TextView valueText;
	public TextView stateText;

	RecordHistoryHolder(RecordHistoryAdapter c) {
		this.rd = c;
	  }

}
