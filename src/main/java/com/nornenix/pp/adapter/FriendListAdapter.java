/*
 * List adapter that shows friends in the item_baby row layout. Each row has the friend's head
 * thumbnail, loaded through ImageLoader with a default avatar drawable, the friend's remark as the
 * name, a selection tick and dividers. It follows BabyAdapter's selection and divider rules and
 * adds a background selector set once per inflated row. setSelectedPosition stores a single index
 * and rebinds visible rows through notifyDataSetChanged.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.FriendInfo;

import java.util.List;

/**
 * 好友列表Adapter
 */
public class FriendListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Every element is cast to FriendInfo in getView.
	 */
	private List items;
	/**
	 * -1 selects nothing.
	 */
	private int selectedPosition = -1;// 选中的位置

	private ImageLoader imageLoader;

	public FriendListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		imageLoader = ImageLoader.getInstance(context);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_baby, null);
			holder = new FriendViewHolder(this);
			holder.icon = (CircleView) convertView.findViewById(R.id.item_baby_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_baby_name);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.item_baby_selected);
			holder.topDivider = (ImageView) convertView.findViewById(R.id.item_baby_top_iv);
			holder.bottomDivider1 = (ImageView) convertView.findViewById(R.id.item_baby_buttom_iv1);
			holder.bottomDivider2 = (ImageView) convertView.findViewById(R.id.item_baby_buttom_iv2);
			// The background is set only on inflation; recycled rows already carry it.
			convertView.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		// 设置列表头像
        imageLoader.displayThumbnail(holder.icon, ((FriendInfo)items.get(position)).getHead(), R.drawable.icon_head_default);
		// 设置列表名称
		holder.name.setText(((FriendInfo)items.get(position)).getRemark());
		// 选中状态
		if (selectedPosition == position) {
			holder.selectedMark.setImageResource(R.drawable.photo_selected);
		} else {
			// Clearing with 0 stops a recycled row from keeping another row's tick.
			holder.selectedMark.setImageResource(0);
		}
		// 首项顶部的分割线
		if (position == 0) {
			holder.topDivider.setImageResource(R.color.color_black_split);
		} else {
			holder.topDivider.setImageResource(0);
		}
		// 非尾项底部的分割线
		if (position != items.size() - 1) {
			// Example with two friends: row 0 shows topDivider and bottomDivider1, and row 1 shows
			// only bottomDivider2.
			holder.bottomDivider1.setImageResource(R.color.color_black_split);
		} else {
			holder.bottomDivider1.setImageResource(0);
		}
		// 尾项底部的分割线
		if (position == items.size() - 1) {
			holder.bottomDivider2.setImageResource(R.color.color_black_split);
		} else {
			holder.bottomDivider2.setImageResource(0);
		}
		return convertView;
	}

}
