/*
 * Binds a feed of GrowItemInfo posts to list rows showing the author, baby name and age, message,
 * media, likes, comments and a follow button. getView inflates each row once into a
 * GrowItemHolder. On every call it rebinds all data and attaches new click listener objects built
 * from the current position, holder and item. Mutators such as setFollowByUid, updateUserInfo and
 * setLikesAt change the models in items and redraw the whole list. updateLike and setCommentsAt
 * redraw only a holder stored in pendingHolders under the same position.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommentListView;
import com.nornenix.pp.common.view.HomeMediasView;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.UserInfo;

import java.util.HashMap;
import java.util.List;

public class GrowItemAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Holds only the adapter most recently created by updateLikes; each row's grid keeps its own.
	 */
	private HomeLikeAdapter likeAdapter;
	
	/**
	 * Horizontal margin in dp. It is subtracted from the screen width to get itemWidth, which is
	 * the width given to HomeMediasView.bindItems.
	 */
	private int margin = 20;
	private int itemWidth = 0;

	List items;
 
	GrowItemActionListener actionListener;
	String currentUid;

	// 按位置保存等待刷新的列表项 Holder
	HashMap pendingHolders;

	public GrowItemAdapter2(Context context) {
		super();
		this.context = context;
		itemWidth = ScreenUtil.screenWidth - ScreenUtil.dpToPx(margin);
		// Keys are looked up with autoboxed Integer positions. updateLike and setCommentsAt each
		// use an entry once and then remove it, and setItems clears all entries.
		pendingHolders = new HashMap();
	}
	

	/**
	 * When the post has likes, shows the like row with a new HomeLikeAdapter and the like count,
	 * and hides the row otherwise. It then picks the pressed icon if currentUid is among the
	 * likers' uids, so setCurrentUid must be called first. Example: likes from uids a and b with
	 * currentUid b give a count of 2 and the pressed icon.
	 */
	private void updateLikes(GrowItemHolder holder, GrowItemInfo item){
		if(holder == null || item == null)
			return;
		if(item.getLikeList() != null && item.getLikeList().size() > 0){
			holder.likeRow.setVisibility(View.VISIBLE);
			likeAdapter = new HomeLikeAdapter(context,item.getLikeList(),8);
			holder.likeGrid.setAdapter(likeAdapter);
			holder.likeCount.setText(String.valueOf(item.getLikeList().size()));
		} else{
			holder.likeRow.setVisibility(View.GONE);
		}
		
		boolean isLike = false;
		if(item.getLikeList() != null && item.getLikeList().size() > 0){
		    for(int i = 0,len = item.getLikeList().size();i < len;i++){
		        if(currentUid.equals(((BaseUserInfo)item.getLikeList().get(i)).getUid()))
		            isLike = true;
		    }
		}
        if(isLike){
            holder.likeIcon.setImageResource(R.drawable.icon_draw_like_pressed);
        }else{
            holder.likeIcon.setImageResource(R.drawable.icon_like_normal);
        }
	}
	
	/**
	 * Sets the label to the total count, so 5 comments give 全部评论(5). It then shows every comment
	 * if the post is expanded, or only the latest ones otherwise. The comment list is read without
	 * a null check, so it must be non-null.
	 */
	private void updateComments(GrowItemHolder holder,GrowItemInfo item){
		if(holder == null || item == null)
			return;
		
		int count = item.getCommentList().size();
		holder.allCommentsText.setText("全部评论("+count+")");
		if(item.isShowAllComments()){
			holder.commentsView.setComments(item.getCommentList());
		}else{
			holder.commentsView.showLatestComments(item.getCommentList());
		}
	}


	public void removeItem(int position) {
		// Negative positions are ignored because the check requires position >= 0.
		if(items != null && items.size() > position && position>=0){
			items.remove(position);
			notifyDataSetChanged();
		}
	}


	/**
	 * The row is used only to find its author uid. setFollowByUid then updates every post by that
	 * author, so all of that author's rows change together.
	 */
	public void updateFollowAt(int position, int follow) {
		if(items != null && items.size() > position){
			this.setFollowByUid(((GrowItemInfo)items.get(position)).getUid(), follow);
		}
	}


	public void setActionListener(GrowItemActionListener actionListener) {
		this.actionListener = actionListener;
	}


	/**
	 * A like_flag of 1 appends a like built from userInfo with the current time. Any other value
	 * asks the item to remove userInfo's like. Only a holder pending at this position is redrawn;
	 * the list itself is not notified.
	 */
	public void updateLike(UserInfo userInfo,int position,int like_flag) {
        if(like_flag == 1){
            BaseUserInfo likeInfo = new BaseUserInfo();
            likeInfo.setTime(System.currentTimeMillis());
            likeInfo.setUhead(userInfo.getHead());
            likeInfo.setUid(userInfo.getUid());
            likeInfo.setUname(userInfo.getNickName());
            ((GrowItemInfo)items.get(position)).addLike(likeInfo);
        }else{
            ((GrowItemInfo)items.get(position)).removeLike(userInfo);
        }

        // The holder is removed after one refresh, so a second call for the same position changes
        // only the model.
        if(pendingHolders.containsKey(position)){
            updateLikes((GrowItemHolder)pendingHolders.get(position), ((GrowItemInfo)items.get(position)));
            pendingHolders.remove(position);
        }
        
	}


	public void setCurrentUid(String uid) {
		this.currentUid = uid;
	}


	/**
	 * An empty uid does nothing. Every post whose author uid equals uid gets the flag, and the
	 * list is notified only if at least one post matched.
	 */
	public void setFollowByUid(String uid, int follow) {
		if(StringUtils.isEmpty(uid)){
			return;
		}
		boolean hasChange = false;
		for(int i=0;i<items.size();i++){
			if(uid.equals(((GrowItemInfo)items.get(i)).getUid())){
				((GrowItemInfo)items.get(i)).setIsFollow(follow);
				hasChange = true;
			}
		}
		if(hasChange){
			notifyDataSetChanged();
		}
		
	}

	/**
	 * Copies a new nickname and head to every post by uid, and to that user's entries in each
	 * post's comment and like lists. It notifies once if anything matched. Any exception is
	 * printed and swallowed, which leaves changes made before it in place without a notify.
	 */
	public void updateUserInfo(String uid,String nickName,String uhead){
		boolean isEmptyUid = StringUtils.isEmpty(uid);
		try{
			if(isEmptyUid){
				return;
			}
			boolean hasChange = false;
			for(int i=0;i<items.size();i++){
				if(uid.equals(((GrowItemInfo)items.get(i)).getUid())){
					((GrowItemInfo)items.get(i)).setUname(nickName);
					((GrowItemInfo)items.get(i)).setUhead(uhead);
					hasChange = true;
				}
				if(((GrowItemInfo)items.get(i)).getCommentList() != null){
					for(int j=0;j<((GrowItemInfo)items.get(i)).getCommentList().size();j++){
						if(((CommentInfo)((GrowItemInfo)items.get(i)).getCommentList().get(j)).getUid().equals(uid)){
							((CommentInfo)((GrowItemInfo)items.get(i)).getCommentList().get(j)).setUhead(uhead);
							((CommentInfo)((GrowItemInfo)items.get(i)).getCommentList().get(j)).setUname(nickName);
							hasChange = true;
						}
					}
				}
				if(((GrowItemInfo)items.get(i)).getLikeList() != null){
					for(int j=0;j<((GrowItemInfo)items.get(i)).getLikeList().size();j++){
						if(((BaseUserInfo)((GrowItemInfo)items.get(i)).getLikeList().get(j)).getUid().equals(uid)){
							((BaseUserInfo)((GrowItemInfo)items.get(i)).getLikeList().get(j)).setUhead(uhead);
							((BaseUserInfo)((GrowItemInfo)items.get(i)).getLikeList().get(j)).setUname(nickName);
							hasChange = true;
						}
					}
				}
			}
			if(hasChange){
				notifyDataSetChanged();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Clears pending holders because their positions belong to the old list, then redraws.
	 */
	public void setItems(List items) {
		this.items = items;
		if(pendingHolders != null)
		pendingHolders.clear();
		
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the post's comments, then redraws only a pending holder at that position through
	 * updateComments and removes it. With no such holder the model changes, but nothing redraws
	 * until the next getView.
	 */
	public void setCommentsAt(List list, int position){
		if(items != null && items.size() > position){
			((GrowItemInfo)items.get(position)).replaceCommentList(list);
			if(pendingHolders.containsKey(position)){
				updateComments((GrowItemHolder)pendingHolders.get(position), ((GrowItemInfo)items.get(position)));
				pendingHolders.remove(position);
			}
		}
	}
	
	/**
	 * Unlike setItems, this leaves pendingHolders untouched and calls notifyDataSetInvalidated
	 * rather than notifyDataSetChanged.
	 */
	public void replaceItems(List items) {
		this.items = items;
		notifyDataSetInvalidated();
	}

	/**
	 * Unlike updateLike, this refreshes the whole list rather than a single pending holder.
	 */
	public void setLikesAt(List likes, int position) {
		if (items != null && items.size() > position) {
			((GrowItemInfo) items.get(position)).replaceLikeList(likes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		GrowItemInfo item = (GrowItemInfo)items.get(position);
		final GrowItemHolder holder;
		// Child views are looked up and theme colors applied only when a row is first inflated.
		// Recycled rows reuse the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.babygroup_item, null);
			holder = new GrowItemHolder(this);

			holder.headIcon = (CircleView) convertView.findViewById(R.id.babygroup_item_head_icon);
			holder.userName = (TextView) convertView.findViewById(R.id.babygroup_item_user_name);
			holder.babyName = (TextView) convertView.findViewById(R.id.babygroup_item_babyname);
			holder.babyAge = (TextView) convertView.findViewById(R.id.babygroup_item_babyage);
			holder.attention = (TextView) convertView.findViewById(R.id.babygroup_item_attention);
			holder.message = (TextView) convertView.findViewById(R.id.babygroup_item_message_tv);
			holder.mediasView = (HomeMediasView) convertView.findViewById(R.id.babygroup_item_hmv);
			holder.likeLayout = (FrameLayout) convertView.findViewById(R.id.babygroup_item_like_fl);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.babygroup_item_like_iv);
			holder.commentLayout = (FrameLayout) convertView.findViewById(R.id.babygroup_item_comment_fl);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.babygroup_item_comment_iv);
			holder.shareLayout = (FrameLayout) convertView.findViewById(R.id.babygroup_item_share_fl);
			holder.shareIcon = (ImageView) convertView.findViewById(R.id.babygroup_item_share_iv);
			holder.likeRow = (RelativeLayout) convertView.findViewById(R.id.babygroup_item_like_rl);
			holder.likeGrid = (GridView) convertView.findViewById(R.id.babygroup_item_like_gv);
			holder.likeCount = (TextView) convertView.findViewById(R.id.babygroup_item_like_count_tv);
			holder.commentsView = (CommentListView) convertView.findViewById(R.id.babygroup_item_comments_clv);
			holder.allCommentsText = (TextView) convertView.findViewById(R.id.babygroup_item_all_comments_tv);
			holder.commentInput = (TextView) convertView.findViewById(R.id.babygroup_item_comment_et);
			
			if(AppContext.commonManager != null && AppContext.commonManager.hasThemeColor()){
				holder.allCommentsText.setTextColor(context.getResources().getColor(AppContext.commonManager.getThemeColor()));
				holder.commentsView.setNameColor(context.getResources().getColor(AppContext.commonManager.getThemeColor()));
			}

			convertView.setTag(holder);
		} else {
			holder = (GrowItemHolder) convertView.getTag();
		}

		// Listeners are replaced on every bind because a recycled view may now show a different
		// position and item.
		holder.headIcon.setOnClickListener(new ItemClickListener(this,item,position));
		holder.userName.setOnClickListener(new ItemDetailClickListener(this,item,position));
		holder.likeLayout.setOnClickListener(new LikeButtonClickListener(this,position, holder, item));
		holder.commentLayout.setOnClickListener(new CommentButtonClickListener(this,position, holder, item));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this,item, holder));
		holder.allCommentsText.setOnClickListener(new ExpandCommentsClickListener(this,position));
		holder.commentsView.setOnItemClickListener(new CommentItemClickListener(this,position, holder, item));
		holder.commentInput.setOnClickListener(new CommentTextClickListener(this,position, holder, item));
		holder.likeGrid.setOnItemClickListener(new LikeUserClickListener(this,item));
		holder.likeCount.setOnClickListener(new ItemMoreClickListener(this,item,position));

		// The media view is shown only for a non-empty media list and is laid out at itemWidth.
		if (item.getMediaList() != null && item.getMediaList().size() > 0) {
			holder.mediasView.setVisibility(View.VISIBLE);
			holder.mediasView.bindItems(item, itemWidth);
			holder.mediasView.setOnItemclickListener(new PhotoPageChangeListener(this, item,position));
		} else {
			holder.mediasView.setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(item.getMessage())) {
			holder.message.setVisibility(View.GONE);
		} else {
			holder.message.setText(item.getMessage());
			holder.message.setVisibility(View.VISIBLE);
		}

		updateLikes(holder, item);
		updateComments(holder, item);
		
		// On the current user's own posts, the follow button is hidden with INVISIBLE, which keeps
		// its space. Otherwise an isFollow of 1 shows the unfollow label 取消关注 with
		// FirstMediaClickListener, and any other value shows +关注 with SecondMediaClickListener.
		if (item.getUid().equals(AppContext.currentUser.getUid())) {
			holder.attention.setVisibility(View.INVISIBLE);
		} else {
			holder.attention.setVisibility(View.VISIBLE);
			if (item.getIsFollow() == 1) {
				holder.attention.setText("取消关注");
				holder.attention.setTextColor(context.getResources().getColor(R.color.color_696969));
				holder.attention.setBackgroundResource(R.drawable.item_bg_has_corner_selector);
				
				holder.attention.setOnClickListener(new FirstMediaClickListener(this,item,position));
			} else {
				holder.attention.setText("+关注");
				holder.attention.setTextColor(context.getResources().getColor(R.color.color_fd5842));
				holder.attention.setBackgroundResource(R.drawable.item_bg_fd5842_selector);
				holder.attention.setOnClickListener(new SecondMediaClickListener(this,item,position));
			}

		}

		ImageLoader.getInstance(context).displayThumbnail(holder.headIcon, item.getUhead(), R.drawable.icon_head_default);
		holder.userName.setText(item.getUname());
		holder.babyName.setText(item.getBname());
		// In the age text from DateUtil.getBabyAge, 月 becomes 个月 and all spaces are dropped, so a
		// result of "3 月" is shown as "3个月".
		holder.babyAge.setText(DateUtil.getBabyAge(item.getPostTime(),String.valueOf(item.getBbirthday())).replace("月", "个月").replace(" ", "").trim());

		return convertView;
	}





}
