package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 自定义ListView
 * **/
public class CustomListView extends ListView {
	private int contentHeight;  //所有条目的总高度
	private int listHeight; //设置的列表高度
	
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomListView(Context context) {
		super(context);
	}
	
	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getHight(){
		return listHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with an AT_MOST height of MAX_VALUE>>2 so every row is laid out, which lets
		// this sit inside a ScrollView. The shift keeps the size within MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));	
		if(contentHeight > 0){
			// The width measured above is kept. The fixed height
			// replaces the measured one only when setAdapter computed it.
			this.setMeasuredDimension(getMeasuredWidth(),contentHeight);
		}
		
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter throws here.
		int itemCount = adapter.getCount();
		contentHeight = 0;
		if(itemCount > 0){
			View childView = adapter.getView(0, null, this);
			if(!(childView instanceof android.widget.RelativeLayout)){ //RelativeLayout的条目不计算高度
				if(childView != null){
					childView.measure(0, 0);
					// The height of row 0 is assumed for every row, e.g. a 60px row with a 1px
					// divider over 10 items gives 610. contentHeight is reset first, so an empty
					// or RelativeLayout-row adapter leaves it at 0.
					contentHeight = (childView.getMeasuredHeight()+getDividerHeight()) * itemCount;
				}	
			}
		}
		super.setAdapter(adapter);	
	}

	/**设置listview高度**/
	public void setListhight(int listhight) {
		this.listHeight = listhight;
	}
}
