/*
 * Lists FriendInfo entries as rows with an avatar, a nickname and a follow button whose text is
 * either 取消关注 or +关注. followStates keeps one follow flag per position, copied from the friend the
 * first time that position is needed: isfollow when listType is 0, myisfollow otherwise.
 * requestFollow sends a follow change to the server through ServerDataManager, with a
 * FollowRequestCallback that holds the position. updateFollowState applies a change for a user id,
 * either removing the row or storing the new flag, and then redraws.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class ConcernListAdapter extends BaseAdapter {
	Handler handler = new Handler();
	/**
	 * Gets the status view of each newly inflated row, so it grows once per inflated row, not once
	 * per bind.
	 */
	List concernButtons = new ArrayList();
	List friends;
	Context context;
	/**
	 * mode and listType together choose how getView labels the button and how updateFollowState
	 * applies a change.
	 */
	int mode = 0;
	int listType;
	/**
	 * followStates holds one value per row position, filled from the friend data the first time a
	 * position is bound and changed when a follow state changes.
	 */
	List followStates = new ArrayList();
	/**
	 * Replaced on every getView call, so it always points to the holder of the row bound most
	 * recently.
	 */
	public ConcernViewHolder holder;
	private ImageLoader imageLoader;

	public ConcernListAdapter(Context context, List friends, int mode, int listType) {
		super();
		this.context = context;
		this.friends = friends;
		this.mode = mode;
		this.listType = listType;
		this.imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * 请求关注或取消关注
	 * 
	 * @param action
	 *            关注操作
	 * @param touid
	 *            目标用户uid
	 * @param position
	 *            list中的位置
	 */
	final void requestFollow(final int action, final String touid, final int position) {
		// Uses the session ids and uid of AppContext.currentUser, which must be set before any
		// follow request is made.
		ServerDataManager.getInstance(context).setFollow(AppContext.currentUser.getSid(),AppContext.currentUser.getSsid(), touid,
				AppContext.currentUser.getUid(), action, new FollowRequestCallback(this, position));
	}

	/**
	 * 更新指定用户的关注状态显示
	 * 
	 * @param touid
	 *            用户uid
	 * @param action
	 *            1为关注 0为取消关注
	 */
	public void updateFollowState(String touid, int action) {
		// A null or empty touid changes nothing and does not redraw.
		if (!StringUtils.isEmpty(touid)) {
			// 更改关注状态
			for (int i = 0; i < friends.size(); i++) {
				// Every friend whose fuid matches touid is updated.
				if (((FriendInfo) friends.get(i)).getFuid().equals(touid)) {
					if (listType == 0) {
						if (mode == 0) {
							// When listType and mode are both 0, the friend is removed together
							// with its cached flag, which keeps the two lists aligned by index.
							// The size check covers a position whose flag was never cached.
							friends.remove(i);
							if (i < followStates.size()) {
								followStates.remove(i);
							}
							notifyDataSetChanged();
						} else {
							// In the other cases, the stored state for the position is changed and
							// the list redrawn; action 1 shows "取消关注", anything else shows "+关注".
							ensureFollowStates(i);
							followStates.set(i, action);
							notifyDataSetChanged();

						}
					} else {
						// For any listType other than 0, the cached flag is replaced whatever the
						// mode.
						ensureFollowStates(i);
						followStates.set(i, action);
						notifyDataSetChanged();

					}
				}
			}

		}

	}

	/**
	 * Fills followStates in order from its current size up to and including position, so it never
	 * has gaps. For example, with size 2 and position 4, it adds the flags of friends 2, 3 and 4.
	 * position must be below friends.size().
	 */
	private void ensureFollowStates(int position) {
		while (followStates.size() <= position) {
			FriendInfo info = (FriendInfo) friends.get(followStates.size());
			if (listType == 0) {
				followStates.add(info.getIsfollow());
			} else {
				followStates.add(info.getMyisfollow());
			}
		}
	}

	@Override
	public int getCount() {
		// friends must not be null here, unlike in the other adapters, which treat null as empty.
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ConcernViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.coment_like_item_layout, null);
			holder.icon = (CircleView) convertView.findViewById(R.id.baby_headpic);
			holder.name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.status = (TextView) convertView.findViewById(R.id.textView_concern);
			concernButtons.add(holder.status);
			convertView.setTag(holder);
		} else {
			holder = (ConcernViewHolder) convertView.getTag();
		}

		imageLoader.displayUrlWithPlaceholder(holder.icon, ((FriendInfo) friends.get(position)).getHead(), R.drawable.icon_head_default);
		holder.icon.setOnClickListener(new FriendClickListener(this, position));
		holder.name.setText(((FriendInfo) friends.get(position)).getNickname());
		// The state for a position is read from the friend data once, then kept up to date.
		ensureFollowStates(position);

		// The button is hidden on the row of the current user.
		if (((FriendInfo) friends.get(position)).getFuid().equals(AppContext.currentUser.getUid())) {
			holder.status.setVisibility(View.GONE);
		} else {
			holder.status.setVisibility(View.VISIBLE);
		}

		// With mode 0 and listType 0, every row shows 取消关注 and the cached flag is ignored.
		if (mode == 0) {
			if (listType == 0) {
				holder.status.setText("取消关注");
				holder.status.setTextColor(context.getResources().getColor(R.color.concern_text_color));
			} else {
				// The cached value is cast to Integer; 1 means following and any other value shows
				// +关注 in red.
				if ((Integer) followStates.get(position) == 1) {
					holder.status.setText("取消关注");
					holder.status.setTextColor(context.getResources().getColor(R.color.concern_text_color));
				} else {
					holder.status.setText("+关注");
					holder.status.setTextColor(context.getResources().getColor(R.color.concern_text_color_red));
				}
			}

		} else if (mode == 1) {
			if ((Integer) followStates.get(position) == 1) {
				holder.status.setText("取消关注");
				holder.status.setTextColor(context.getResources().getColor(R.color.concern_text_color));
			} else {
				holder.status.setText("+关注");
				holder.status.setTextColor(context.getResources().getColor(R.color.concern_text_color_red));
			}
		}
		// A new listener per bind captures the current position, so a recycled row acts on the
		// friend it now shows.
		holder.status.setOnClickListener(new FollowClickListener(this, position));
		return convertView;
	}

}
