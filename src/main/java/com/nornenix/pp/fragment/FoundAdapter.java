/*
 * Adapter behind the Found list, where each entry is a FoundItem. A placeholder entry inflates the
 * empty message row, and any other entry inflates a row with a name, an icon and top and bottom
 * dividers. Recycled rows come back through convertView, and a FoundViewHolder kept in the view's
 * tag avoids repeated findViewById calls. getItemViewType and getViewTypeCount separate the two
 * row kinds, so a recycled view is only reused for a row of the same kind.
 */
package com.nornenix.pp.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.other.ListItemProvider;

import java.util.List;

class FoundAdapter extends BaseAdapter implements ListItemProvider {
	final FoundFragment fragment;

	public FoundAdapter(FoundFragment fragment, Context context, List items) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.items = items;
	}

	private Context context;
	private List items;

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return false;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Placeholders are type 0 and all others type 1; both must stay below the 2 returned by
		// getViewTypeCount.
		return ((FoundItem) items.get(position)).placeholder ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		switch (getItemViewType(position)) {
		case 0:
			// Placeholder rows carry no data, so a recycled one is returned as it is.
			view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.message_item_empty, null);
			}
			break;
		case 1:
		default:
			FoundViewHolder holder;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.found_item, null);
				holder = new FoundViewHolder(this);
				holder.nameView = (TextView) view
						.findViewById(R.id.found_item_name);
				holder.iconView = (ImageView) view
						.findViewById(R.id.found_item_icon);
				holder.nextView = (TextView) view
						.findViewById(R.id.found_item_next);
				holder.splitTopView = (ImageView) view
						.findViewById(R.id.found_item_split_top);
				holder.splitBottomView = (ImageView) view
						.findViewById(R.id.found_item_split_bottom);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (FoundViewHolder) view.getTag();
			}

			holder.nameView.setText(((FoundItem) items.get(position)).getText());
			holder.iconView.setImageResource(((FoundItem) items.get(position))
					.getIconRes());

			// SPLIT_FULL runs the divider across the row, SPLIT_PAD indents it 30 pixels from the
			// left, and NO_SPLIT hides it but keeps its space.
			if (((FoundItem) items.get(position)).bottomSplit == FoundItem.SPLIT_FULL) {
				holder.splitBottomView.setPadding(0, 0, 0, 0);
			} else if (((FoundItem) items.get(position)).bottomSplit == FoundItem.SPLIT_PAD) {
				holder.splitBottomView.setPadding(30, 0, 0, 0);
			} else if (((FoundItem) items.get(position)).bottomSplit == FoundItem.NO_SPLIT) {
				holder.splitBottomView.setVisibility(View.INVISIBLE);
			}

			if (((FoundItem) items.get(position)).topSplit == FoundItem.SPLIT_FULL) {
				holder.splitTopView.setPadding(0, 0, 0, 0);
			} else if (((FoundItem) items.get(position)).topSplit == FoundItem.SPLIT_PAD) {
				holder.splitTopView.setPadding(30, 0, 0, 0);
			} else if (((FoundItem) items.get(position)).topSplit == FoundItem.NO_SPLIT) {
				holder.splitTopView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		return view;
	}
}
