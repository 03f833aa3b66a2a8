/*
 * List adapter for family tree members. Each row shows a relation-based avatar, loaded as a
 * thumbnail when a head URL exists, and the relation name. The name is colored by whether the
 * member is the current user, in the family, or neither. Avatar clicks go through
 * FamilyTreeClickListener to the MemberPositionListener given to setListener. setMembers resets
 * the row 0 cache kept in loaded and loadedView.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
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
import com.nornenix.pp.listener.MemberPositionListener;
import com.nornenix.pp.model.FamilyMemberShowInfo;

import java.util.List;

/**
 * 家谱成员列表Adapter
 */
public class FamilyTreeAdapter extends BaseAdapter {
	private Context context;
	private List members;
	private ImageLoader imageLoader;
	/**
	 * Read by FamilyTreeClickListener; it may stay null, and then clicks are ignored.
	 */
	MemberPositionListener listener;

	/**
	 * Set once row 0 has been inflated. After that, the view last bound to row 0 is returned
	 * without rebinding when it is asked for at position 0 again.
	 */
	boolean loaded = false;
	/**
	 * The view last bound at position 0. It is cleared when that view is rebound to another
	 * position or when the data set is replaced.
	 */
	private View loadedView;

	public FamilyTreeAdapter(Context context, List members) {
		this.context = context;
		this.members = members;
		imageLoader = ImageLoader.getInstance(context);
	}

	public void setListener(MemberPositionListener listener) {
		this.listener = listener;
	}

	public void setMembers(List members) {
		this.members = members;
		// Dropping the cached view forces row 0 to be rebound with the new members.
		loadedView = null;
		this.notifyDataSetChanged();// 刷新Adapter
	}

	@Override
	public int getCount() {
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members != null ? members.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row 0 is skipped only when given the view already bound to it, so repeated getView calls
		// for position 0 do not reload its head. Every other position always rebinds.
		if (convertView == null ||!loaded ||  position != 0 || convertView != loadedView) {
			FamilyMemberShowInfo member = (FamilyMemberShowInfo) members.get(position);
			FamilyTreeViewHolder holder;
			if (convertView == null) {
				if(position == 0){
					// Only a freshly inflated row 0 sets loaded, and nothing here resets it to
					// false.
					loaded = true;
				}
				convertView = LayoutInflater.from(context).inflate(R.layout.item_user_info_tree, parent, false);
				holder = new FamilyTreeViewHolder(this);
				holder.icon = (CircleView) convertView.findViewById(R.id.item_user_info_tree_cv);
				holder.name = (TextView) convertView.findViewById(R.id.item_user_info_tree_tv);
				convertView.setTag(holder);
			} else {
				holder = (FamilyTreeViewHolder) convertView.getTag();
			}

			// Members not in the family always get the default avatar, whatever their relation
			// type.
			if (member.isInFamily()) {
				if (!StringUtils.isEmpty(member.getHead())) {
					// Relation types map to drawables: 1 is father, 2 mother, 3 and 5 grandfather,
					// 4 and 6 grandmother, and any other value father. The same mapping is
					// repeated below for members without a head URL.
					switch (member.getReltype()) {
						case 1:
							imageLoader.displayThumbnail(holder.icon, member.getHead(), R.drawable.icon_head_father);
							break;
						case 2:
							imageLoader.displayThumbnail(holder.icon, member.getHead(), R.drawable.icon_head_mother);
							break;
						case 3:
						case 5:
							imageLoader.displayThumbnail(holder.icon, member.getHead(), R.drawable.icon_head_grandfather);
							break;
						case 4:
						case 6:
							imageLoader.displayThumbnail(holder.icon, member.getHead(), R.drawable.icon_head_grandmother);
							break;
						default:
							imageLoader.displayThumbnail(holder.icon, member.getHead(), R.drawable.icon_head_father);
							break;
					}
				} else {
					switch (member.getReltype()) {
						case 1:
							holder.icon.setImageResource(R.drawable.icon_head_father);
							break;
						case 2:
							holder.icon.setImageResource(R.drawable.icon_head_mother);
							break;
						case 3:
						case 5:
							holder.icon.setImageResource(R.drawable.icon_head_grandfather);
							break;
						case 4:
						case 6:
							holder.icon.setImageResource(R.drawable.icon_head_grandmother);
							break;
						default:
							holder.icon.setImageResource(R.drawable.icon_head_father);
							break;
					}
				}
			} else {
				holder.icon.setImageResource(R.drawable.icon_head_default);
			}

			// A new listener is attached on every bind, so the captured position matches the row's
			// current position after recycling.
			holder.icon.setOnClickListener(new FamilyTreeClickListener(this,position));
			holder.name.setText(member.getRtypeName());
			// If this member is the current user but commonManager is null, no color is set, and
			// the row keeps the color from its previous binding.
			if (member.getUid() != null && member.getUid().equals(AppContext.currentUser.getUid())) {
				if(AppContext.commonManager!=null){
					holder.name.setTextColor(context.getResources().getColor(AppContext.commonManager.getThemeColor()));
				}
			} else if (member.isInFamily()) {
				holder.name.setTextColor(context.getResources().getColor(R.color.color_5c5c5c));
			} else {
				holder.name.setTextColor(context.getResources().getColor(R.color.color_adadad));
			}
			// Example: a view bound at 0 becomes loadedView. If that same view is later reused for
			// position 5, loadedView is cleared, so a later request for row 0 with it rebinds
			// instead of showing row 5's content.
			if (position == 0) {
				loadedView = convertView;
			} else if (convertView == loadedView) {
				loadedView = null;
			}
		}
		return convertView;
	}

}
