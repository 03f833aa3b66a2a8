/*
 * Keeps the single ImageView of one cell in the edit strip.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;

class SelectedEditHolder {
	final SelectedEditAdapter sa;

	ImageView imageView;

	SelectedEditHolder(SelectedEditAdapter r) {
		this.sa = r;
	}
}
