/*
 * Binds a list of BabyInfo entries to rows that show a round head image and a nickname, and
 * forwards head-icon taps through BabyClickListener to a BabySelectListener. Each row view is
 * inflated once and then reused, with its child views kept in a BabyTreeHolder stored as the view
 * tag. headShown and headView record which view currently shows row 0, so getView can skip
 * rebinding row 0 when it is handed back that same view. setBabyList resets this record so the new
 * data is always bound.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.listener.BabySelectListener;
import com.nornenix.pp.model.BabyInfo;

import java.util.List;

public class BabyInfoTreeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-visible so BabyClickListener can read the entry at its position. getCount and
	 * getItem treat null as an empty list.
	 */
	List babyList;
	private ImageLoader imageLoader;
	
	/**
	 * BabyClickListener reads this at click time, so a listener set after rows are bound still
	 * receives taps.
	 */
	BabySelectListener listener;
	
	boolean headShown = false;
	View headView;
	
	public BabyInfoTreeAdapter(Context context, List babyList) {
		super();
		this.context = context;
		this.babyList = babyList;
		imageLoader = ImageLoader.getInstance(context);
	}
	
	public void setListener(BabySelectListener listener){
	    this.listener = listener;
	}

	public void setBabyList(List babyList) {
		this.babyList = babyList;
		// Cleared so the next row 0 is bound from the new list instead of being skipped as already
		// shown.
		headShown = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return babyList!=null?babyList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return babyList!=null?babyList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 第0项已经绑定过且复用原View时，不再重复绑定
		if(convertView == null || !headShown || position != 0 || convertView != headView) {
			BabyTreeHolder holder;
			if(convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(R.layout.item_user_info_tree, null);
				holder = new BabyTreeHolder(this);
				holder.headIcon = (CircleView) convertView.findViewById(R.id.item_user_info_tree_cv);
				holder.nameText = (TextView) convertView.findViewById(R.id.item_user_info_tree_tv);
				convertView.setTag(holder);
			} else {
				holder = (BabyTreeHolder) convertView.getTag();
			}
			// The flag records the view last bound to row 0; binding that view to another row
			// clears it.
			if(position == 0) {
				headShown = true;
				headView = convertView;
			} else if(convertView == headView) {
				headShown = false;
			}
			// An empty head path sets the default baby icon directly. Otherwise the thumbnail
			// loader gets that same icon as its placeholder.
			if(!StringUtils.isEmpty(((BabyInfo)babyList.get(position)).getHead())){
				imageLoader.displayThumbnail(holder.headIcon, ((BabyInfo)babyList.get(position)).getHead(), R.drawable.icon_head_baby);
			}else{
				holder.headIcon.setImageResource(R.drawable.icon_head_baby);
			}
			holder.headIcon.setOnClickListener(new BabyClickListener(this,position));
			holder.nameText.setText(((BabyInfo)babyList.get(position)).getNickName());
		}
		
		return convertView;
	}

}
