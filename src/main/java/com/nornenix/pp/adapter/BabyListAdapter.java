/*
 * Shows a list of babies with avatar, nickname, a mark on the chosen row and divider lines,
 * recycling rows through BabyViewHolder2. setSelectedIndex stores the chosen position and redraws
 * the list.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.BabyInfo;

import java.util.List;

public class BabyListAdapter extends BaseAdapter
{
	private List babies;
	private Context context;
	/**
	 * -1 matches no position, so no row shows the mark until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	private ImageLoader imageLoader;

	public BabyListAdapter(Context context, List babyInfos)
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
		// A null list reads as empty.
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
		BabyViewHolder2 holder = null;
		View view = convertView;
		if (convertView == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.item_baby, null);
			holder = new BabyViewHolder2();
			holder.icon = (CircleView) view.findViewById(R.id.item_baby_icon);
			holder.nameText = (TextView) view.findViewById(R.id.item_baby_name);
			holder.selectedMark = (ImageView) view.findViewById(R.id.item_baby_selected);
			holder.topLine = (ImageView) view.findViewById(R.id.item_baby_top_iv);
			holder.bottomLine1 = (ImageView) view.findViewById(R.id.item_baby_buttom_iv1);
			holder.bottomLine2 = (ImageView) view.findViewById(R.id.item_baby_buttom_iv2);
			view.setTag(holder);
		}
		else
		{
			holder = (BabyViewHolder2) view.getTag();
		}

		imageLoader.displayThumbnail(holder.icon, ((BabyInfo) babies.get(position)).getHead(), R.drawable.icon_head_baby);

		holder.nameText.setText(((BabyInfo) babies.get(position)).getNickName());
		// The mark image comes from AppContext.commonManager; other rows get resource 0, which
		// clears any mark a recycled view still carries.
		if (this.selectedIndex == position)
		{
			if (AppContext.commonManager != null)
			{
				holder.selectedMark.setImageResource(AppContext.commonManager.getPhotoSelected());
			}
		}
		else
		{
			holder.selectedMark.setImageResource(0);
		}
		// Dividers: top line on the first row only, bottomLine1 on every row but the last,
		// bottomLine2 on the last only; with one baby that row gets the top line and bottomLine2.
		if (position == 0)
		{
			holder.topLine.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.topLine.setVisibility(View.GONE);
		}
		if (position != babies.size() - 1)
		{
			holder.bottomLine1.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.bottomLine1.setVisibility(View.GONE);
		}
		if (position == babies.size() - 1)
		{
			holder.bottomLine2.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.bottomLine2.setVisibility(View.GONE);
		}
		return view;
	}

}
