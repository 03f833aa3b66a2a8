/*
 * List adapter that shows family entries as item_baby rows. Each row has a fixed baby avatar, the
 * entry's family name, a selection tick and divider lines. setSelectedPosition stores one chosen
 * index and calls notifyDataSetChanged so visible rows are rebound. getView then marks only the
 * row whose index matches.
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
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.BaseFamilyInfo;

import java.util.List;

/**
 * 宝宝列表Adapter
 */
public class BabyAdapter extends BaseAdapter {

	private Context context; //上下文
	/**
	 * Items are cast to BaseFamilyInfo in getView, so every element must be one.
	 */
	private List items; //列表数据集
	/**
	 * -1 matches no row, so no tick shows until a position is set.
	 */
	private int selectedPosition = -1;// 选中的位置

	public BabyAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		BabyViewHolder holder;
		// Views are looked up once per inflated row and cached in the holder kept as the view's
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_baby, null);
			holder = new BabyViewHolder(this);
			holder.icon = (CircleView) convertView.findViewById(R.id.item_baby_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_baby_name);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.item_baby_selected);
			holder.topDivider = (ImageView) convertView.findViewById(R.id.item_baby_top_iv);
			holder.bottomDivider1 = (ImageView) convertView.findViewById(R.id.item_baby_buttom_iv1);
			holder.bottomDivider2 = (ImageView) convertView.findViewById(R.id.item_baby_buttom_iv2);
			convertView.setTag(holder);
		} else {
			holder = (BabyViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(R.drawable.icon_head_baby);
		// 设置列表名称
		holder.name.setText(((BaseFamilyInfo)items.get(position)).getFamilyName());
		// 选中状态
		if (selectedPosition == position) {
			holder.selectedMark.setImageResource(R.drawable.photo_selected);
		} else {
			// Resource 0 clears a tick that a recycled row may still show from another position.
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
			// Example with three items: row 0 gets topDivider and bottomDivider1, row 1 only
			// bottomDivider1, row 2 only bottomDivider2. A single item gets topDivider and
			// bottomDivider2.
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
