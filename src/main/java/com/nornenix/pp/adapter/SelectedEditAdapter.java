/*
 * Shows the photos being edited as a strip of small images followed by an add button. The photo at
 * selectedPosition is highlighted with a background color, and each bound ImageView is also
 * collected in the public imageViews list.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectedEditAdapter extends BaseAdapter {

	private Context context;
	private List photos;
	public List imageViews=new ArrayList<ImageView>();
	/** Position of the highlighted photo; the screen opens on photo 0. */
	public int selectedPosition = 0;
	private ImageLoader imageLoader;



	public SelectedEditAdapter(Context c, List data) {
		this.context = c;
		this.photos=data;
		this.imageLoader = ImageLoader.getInstance(c);
	}


	@Override
	public int getCount() {
		// The extra cell is the add button, so an empty list still shows one cell.
		return photos.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedEditHolder holder;
		if (convertView == null) {
			holder =new SelectedEditHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.seclected_edit_item, null);
			// 图显示部分
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_edit);
			convertView.setTag(holder);
		} else {
			holder = (SelectedEditHolder) convertView.getTag();
		}
		// Appends on every bind, so a recycled ImageView can appear in the list more than once.
		imageViews.add(holder.imageView);
		holder.imageView.setCropToPadding(true);
		// Reset to transparent first, because a recycled view may still carry the highlight from
		// another position.
		holder.imageView.setBackgroundColor(Color.TRANSPARENT);
		// The cell at index photos.size() is the add button: with two photos, that is position 2.
		if(position==photos.size()){
			//添加按钮布局
			holder.imageView.setImageResource(R.drawable.edit_add_photo_selector);
		}else{
			//photo item
			if (position==selectedPosition) {
				holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.information_food_indicator));
			}
			imageLoader.displaySmall(holder.imageView, ((PhotoInfo) photos.get(position)).getLocalPath());
		}
		
		return convertView;
	}
}
