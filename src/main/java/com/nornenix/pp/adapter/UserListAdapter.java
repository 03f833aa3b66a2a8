/*
 * Shows a list of BaseUserInfo as rows with an avatar and a name, reusing inflated rows through a
 * UserViewHolder kept in each view's tag.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.BaseUserInfo;

import java.util.List;

public class UserListAdapter extends BaseAdapter{

	private List users=null;
	private Context context=null;
	private ImageLoader imageLoader;

	public UserListAdapter(List users, Context context){
		this.users = users;
		this.context = context;
		this.imageLoader=ImageLoader.getInstance(this.context);
	}
	
	@Override
	public int getCount() {
		// users must not be null: getCount and getItem call it directly, unlike the adapters that
		// treat null as empty.
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		// A holder is made and its two views looked up only when a row is first inflated.
		if(convertView == null){
			holder=new UserViewHolder(this);
			convertView=LayoutInflater.from(context).inflate(R.layout.concern_fans_item_layout, null);
			holder.icon = (CircleView) convertView.findViewById(R.id.baby_headpic_zan);
			holder.nameText = (TextView) convertView.findViewById(R.id.textView_name_zan);
			convertView.setTag(holder);
		}else{
			holder=(UserViewHolder) convertView.getTag();
		}
		// Each user's uhead is shown with the default head drawable as its placeholder.
		imageLoader.displayUrlWithPlaceholder(holder.icon, ((BaseUserInfo)users.get(position)).getUhead(), R.drawable.icon_head_default);
		holder.nameText.setText(((BaseUserInfo)users.get(position)).getUname());
		return convertView;
	}

	
}
