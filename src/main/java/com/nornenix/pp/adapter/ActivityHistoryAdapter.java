/*
 * Binds a list of activity history entries into rows showing a picture, a subject and a
 * participant count, and reuses inflated rows through a holder kept in each view's tag. Each bind
 * gives the row a new click listener holding that row's entry. openActivity copies the fields of a
 * history entry into a new ActivityInfo and starts ActivityDetail with it, marked as opened from
 * the history list. The list is kept by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.ActivityHistoryInfo;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.ui.activity.ActivityDetail;

import java.util.List;

public class ActivityHistoryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Untyped list; getView casts every element to ActivityHistoryInfo, so an element of any other
	 * type fails there. A null list counts as empty in getCount and getItem.
	 */
	private List items = null;
	private ImageLoader imageLoader = null;
	
	public ActivityHistoryAdapter(Context context,List items,ImageLoader loader,int width){
		this.context = context;
		this.items = items;
		this.imageLoader = loader;
		// The inflater is looked up once here and shared by every getView call.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to read from it.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_history_adapter_item, null);
			viewHolder = new ItemViewHolder(this);
			viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.history_item_root_lin);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.history_item_pic_iv);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.history_item_desc_tv);
			viewHolder.joinNumText = (TextView) convertView.findViewById(R.id.history_item_join_num_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		
		// getView skips the null check because it only runs for positions below getCount, and
		// getCount is above zero only when items is non-null.
		ActivityHistoryInfo info = (ActivityHistoryInfo) items.get(position);
		imageLoader.displayLocalOrUrlWithPlaceholder(viewHolder.picView, null, info.getBurl(),
				R.drawable.icon_bg_timeline_header);
		
		// Both branches must set padding because a recycled row keeps the padding of its earlier
		// position. With 3 entries, positions 0 and 1 get a 40 px bottom gap and position 2 gets
		// none.
		if(position == items.size()-1){
			viewHolder.rootLayout.setPadding(0, 0, 0, 0);
		}else{
			viewHolder.rootLayout.setPadding(0, 0, 0, 40);
		}
		viewHolder.descText.setText(info.getSubject());
		// The count is placed between two string resources, one before and one after partin.
		viewHolder.joinNumText.setText(context.getResources().getString(R.string.activity_head_join_text_one)+info.getPartin()+context.getResources().getString(R.string.activity_head_join_text_two));
		// A new listener is made on every bind so that a recycled row reports its current entry,
		// not the one it first showed.
		viewHolder.rootLayout.setOnClickListener(new ActivityHistoryClickListener(this,info));
		return convertView;
	}
	
	/**
	 * Copies nine fields one by one into a new ActivityInfo; a field added to both models must
	 * also be added here, or the detail screen will not receive it.
	 */
	public void openActivity(ActivityHistoryInfo activityHistoryInfo){
		ActivityInfo _info = new ActivityInfo();
		_info.setAid(activityHistoryInfo.getAid());
		_info.setAtype(activityHistoryInfo.getAtype());
		_info.setSubject(activityHistoryInfo.getSubject());
		_info.setSurl(activityHistoryInfo.getSurl());
		_info.setBurl(activityHistoryInfo.getBurl());
		_info.setExt(activityHistoryInfo.getExt());
		_info.setBegintime(activityHistoryInfo.getBegintime());
		_info.setEndtime(activityHistoryInfo.getEndtime());
		_info.setPartin(activityHistoryInfo.getPartin());
		Intent intent = new Intent(context, ActivityDetail.class);
		intent.putExtra("activityInfo", _info);
		// The boolean extra is passed together with the activityInfo extra on every launch from
		// this list.
		intent.putExtra("fromActivityHistory", true);
		context.startActivity(intent);
	}
}
