/*
 * Shows a list of MediaInfo items as a grid of square cells, three to a screen width. Each cell is
 * a recycled PhotoViewHolder2 whose image is filled by the shared ImageLoader from the item's
 * resource URL.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.MediaInfo;

import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter {

	private Context context;
	private List items;
	private ImageLoader imageLoader;
	/**
	 * Read once in the constructor, so later display size changes do not resize the cells.
	 */
	private int screenWidth;

	public PhotoGridAdapter2(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = ImageLoader.getInstance(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		// items must be non-null, because the count reads its size directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder2 holder;
		
		if(null == convertView){
			holder = new PhotoViewHolder2(this);
			// The cell is inflated without a parent, so its size comes only from the layout params
			// set just below.
			convertView = LayoutInflater.from(context).inflate(R.layout.user_information_photo_item_layout, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.imageView_pictures);
			convertView.setTag(holder);
		}else{
			holder = (PhotoViewHolder2) convertView.getTag();
		}
		// 每行三张，正方形显示
		convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3,
				screenWidth / 3));
		
		// Every cell, new or reused, has just been set to a screenWidth/3 square, for example 360
		// by 360 pixels on a display 1080 pixels wide.
		imageLoader.displayThumbnailSmall(holder.photoView,
				((MediaInfo) items.get(position)).getResourceUrl(), 320);
		return convertView;
	}

}
