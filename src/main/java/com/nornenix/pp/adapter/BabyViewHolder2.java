/*
 * Caches a baby row's avatar, name, selection mark and three divider views for recycling in
 * BabyListAdapter.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class BabyViewHolder2
{
	CircleView icon;
	TextView nameText;
	ImageView selectedMark;
	ImageView topLine;
	ImageView bottomLine1;
	ImageView bottomLine2;
}
