/*
 * Lists material names for one guide type. The Integer index list is loaded from GuideDao once in
 * the constructor and stays fixed. Each getView queries the name for its index and type.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.pp.db.GuideDao;

import java.util.List;

public class NumberTextAdapter extends BaseAdapter {
	private Context context;// 上下文
	private List list;// 列表数据集
	private int type;// 类型
	private GuideDao helper;

	public NumberTextAdapter(int type, Context context) {
		this.type = type;
		this.context = context;
		helper = new GuideDao(context);
		list = helper.getMaterialIndexes(type);
	}

	@Override
	public int getCount() {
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
		// A new TextView is built on every call and convertView is ignored, so each row is plain
		// text.
		TextView tv = new TextView(context);
		tv.setText(helper.getMaterialName((Integer) list.get(position), type));
		return tv;
	}

}
