/*
 * Caches the marker, the two text lines and the divider of one vaccine row, with the
 * VaccineAdapter that created it.
 */
package com.nornenix.pp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VaccineViewHolder
{
    ImageView selectView; // 疫苗选择指示按钮
    TextView titleView;  // 疫苗名称
    TextView ageView;   // 疫苗接种日期
    View dividerView;   // 竖线
    
	final VaccineAdapter owner;
    
    public VaccineViewHolder(VaccineAdapter owner)
	{
		this.owner = owner;
	}
}
