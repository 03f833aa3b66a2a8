/*
 * List adapter for the steps of a guide, where each item in list is an Integer step index. getView
 * asks GuideDao for that step's picture path and text, both keyed by the adapter's type. The
 * picture path is appended to a fixed base URL and loaded into the row's image with xUtils
 * BitmapUtils.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.db.GuideDao;

import java.util.List;

public class FoodStepAdapter extends BaseAdapter {
	private Context context;// 上下文
	private List list;// 列表数据集
	private int type;// 类型
	private GuideDao helper;
	private BitmapUtils bitmapUtils;

	public FoodStepAdapter(Context context, int type, List list) {
		this.context = context;
		this.type = type;
		this.list = list;
		helper = new GuideDao(context);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// list has no null check, so it must be non-null from construction.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodStepViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.food_step_item, parent, false);
			holder = new FoodStepViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView_food);
			holder.text = (TextView) convertView.findViewById(R.id.textView_des);
			convertView.setTag(holder);
		} else {
			holder = (FoodStepViewHolder) convertView.getTag();
		}
		// Example: with type 2 and step index 3, the URL is the base followed by whatever
		// getStepPicUrl(3, 2) returns.
		String pic = "http://guide.example/appimg/"
                + helper.getStepPicUrl((Integer) list.get(position), type);
		bitmapUtils.display(holder.image, pic);
		String text = helper.getStepText((Integer) list.get(position), type);
		holder.text.setText(text);
		return convertView;
	}

}
