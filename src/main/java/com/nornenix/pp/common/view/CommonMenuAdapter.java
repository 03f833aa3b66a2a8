/*
 * Shows a list of items as text rows for the menu view. Each row is inflated once and reused
 * through a CommonMenuViewHolder kept in the row's tag.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.pp.R;

import java.util.List;

class CommonMenuAdapter extends BaseAdapter {
	final CommonMenuView view;
	public CommonMenuAdapter(CommonMenuView paramCommonMenuView, Context paramContext, List paramList) {
		super();
		this.view = paramCommonMenuView;
		this.context = paramContext;
		this.items = paramList;
	}

	private Context context;
	private List items;
	private int textSize = 0;

	public void setTextSize(int paramInt) {
		this.textSize = paramInt;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		CommonMenuViewHolder localMenuItemViewHolder;
		if (paramView == null) {
			paramView = LayoutInflater.from(this.context).inflate(R.layout.text, null);
			// Background and text colour are applied only when a row is inflated, so later changes
			// to itemBgDrawable or itemTextColor reach new rows only. The transparent resource is
			// applied as colour 0.
			if (view.itemBgDrawable != android.R.color.transparent)
				paramView.setBackgroundResource(view.itemBgDrawable);
			else
				paramView.setBackgroundColor(0);
			localMenuItemViewHolder = new CommonMenuViewHolder(view);
			localMenuItemViewHolder.textView = ((TextView) paramView.findViewById(R.id.text));
			localMenuItemViewHolder.textView.setTextColor(view.itemTextColor);
			paramView.setTag(localMenuItemViewHolder);
		} else {
			localMenuItemViewHolder = (CommonMenuViewHolder) paramView.getTag();
		}
		// A textSize of 0 keeps the layout's size. Any other value is in sp (unit 2) and is
		// reapplied on every bind.
		if (this.textSize != 0)
			localMenuItemViewHolder.textView.setTextSize(2, this.textSize);
		// Each item must be a CharSequence such as a String, or the cast throws.
		localMenuItemViewHolder.textView.setText((CharSequence) this.items.get(paramInt));
		return paramView;
	}
}
