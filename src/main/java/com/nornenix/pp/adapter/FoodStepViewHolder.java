/*
 * Caches the picture and description views of one guide step row.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FoodStepViewHolder{
	final FoodStepAdapter owner;

	FoodStepViewHolder(FoodStepAdapter owner){
		this.owner = owner;
	}

	ImageView image;
	TextView text;
}
