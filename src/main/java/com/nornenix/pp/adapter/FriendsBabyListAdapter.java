/*
 * Draws baby rows from the same item_baby layout as BabyListAdapter, in three row styles. An entry
 * whose bid is empty shows only its name in smaller text on a transparent background; an entry
 * where isFriendsBaby() is true shows the icon_next_selector arrow; any other entry shows a
 * selected or unselected mark chosen by selectedIndex. Which divider a row shows depends on the
 * next entry, so list order decides how rows join.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.BabyInfo;

import java.util.List;

public class FriendsBabyListAdapter extends BaseAdapter
{
	private List babies;
	private Context context;
	/**
	 * -1 matches no position, so every selectable row starts with the unselected mark.
	 */
	private int selectedIndex = -1;
	private ImageLoader imageLoader;

	public FriendsBabyListAdapter(Context context, List babyInfos)
	{
		this.context = context;
		this.babies = babyInfos;
		imageLoader = ImageLoader.getInstance(this.context);
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return babies != null ? babies.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return babies != null ? babies.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MediaItemHolder holder = null;
		View view = convertView;
		if (convertView == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.item_baby, null);
			// Holder fields map onto layout ids: leftIcon is the selection mark, rightIcon the top
			// line, and topIcon and bottomIcon the two bottom lines.
			holder = new MediaItemHolder(this);
			holder.headIcon = (CircleView) view.findViewById(R.id.item_baby_icon);
			holder.nameText = (TextView) view.findViewById(R.id.item_baby_name);
			holder.leftIcon = (ImageView) view.findViewById(R.id.item_baby_selected);
			holder.rightIcon = (ImageView) view.findViewById(R.id.item_baby_top_iv);
			holder.topIcon = (ImageView) view.findViewById(R.id.item_baby_buttom_iv1);
			holder.bottomIcon = (ImageView) view.findViewById(R.id.item_baby_buttom_iv2);
			view.setTag(holder);
		}
		else
		{
			holder = (MediaItemHolder) view.getTag();
		}

		imageLoader.displayThumbnail(holder.headIcon, ((BabyInfo) babies.get(position)).getHead(), R.drawable.icon_head_baby);

		holder.nameText.setText(((BabyInfo) babies.get(position)).getNickName());
		if (((BabyInfo) babies.get(position)).isFriendsBaby())
		{
			holder.leftIcon.setImageResource(R.drawable.icon_next_selector);
		}
		else
		{
			if (this.selectedIndex == position)
			{
				if (AppContext.commonManager != null)
				{
					holder.leftIcon.setImageResource(AppContext.commonManager.getPhotoSelected());
				}
			}
			else
			{
				holder.leftIcon.setImageResource(R.drawable.photo_unselected);
			}
		}
		// The top line is hidden on every row here, unlike BabyListAdapter.
		holder.rightIcon.setVisibility(View.GONE);
		holder.bottomIcon.setVisibility(View.GONE);

		// Empty-bid row: avatar gone, mark INVISIBLE (it still reserves its space), text at 15
		// against 20 for normal rows, and the second bottom line shown.
		if (StringUtils.isEmpty(((BabyInfo) babies.get(position)).getBid()))
		{
			holder.headIcon.setVisibility(View.GONE);
			holder.leftIcon.setVisibility(View.INVISIBLE);
			holder.nameText.setTextSize(15);
			holder.topIcon.setVisibility(View.GONE);
			holder.bottomIcon.setVisibility(View.VISIBLE);
			view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
		else
		{
			view.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
			holder.headIcon.setVisibility(View.VISIBLE);
			holder.leftIcon.setVisibility(View.VISIBLE);
			holder.nameText.setTextSize(20);
			// A normal row shows the second bottom line when it is last or the next entry has an
			// empty bid, else the first; e.g. entries A, B, then an empty-bid C: A gets the first
			// line, B the second.
			if (position < babies.size() - 1 && StringUtils.isEmpty(((BabyInfo) babies.get(position + 1)).getBid()))
			{
				holder.topIcon.setVisibility(View.GONE);
				holder.bottomIcon.setVisibility(View.VISIBLE);
			}
			else if (position == babies.size() - 1)
			{
				holder.topIcon.setVisibility(View.GONE);
				holder.bottomIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.topIcon.setVisibility(View.VISIBLE);
				holder.bottomIcon.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
