/*
 * Adapts a list of GrowItemInfo posts to timeline rows: avatar and name, child age, date, message,
 * an image grid or an audio record view, liked-by avatars and comments. getView inflates and
 * caches a HomeViewHolder per row, rebuilds every click handler for the current position, and
 * calls bindLikes and bindComments. Handlers report taps to the TimelineActionListener. The like
 * and comment handlers first park the row's holder in pendingHolders, so updateLike and
 * replaceComments can rebind just that row when the result comes back. removeItem and setItems
 * clear those entries because the positions stop matching.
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
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommentListView;
import com.nornenix.pp.common.view.HomeMediasView;
import com.nornenix.pp.common.view.ItemRecordView;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class GrowItemAdapter extends BaseAdapter {
    /**
     * Raw list of GrowItemInfo; it is null until setItems is called, and getCount treats null as
     * empty.
     */
    List items;
    TimelineActionListener listener;
    private Context context;
    private ImageLoader imageLoader;
    private HomeLikeAdapter likeAdapter;
    /**
     * Used as a dp amount: the media width is the screen width minus 20 dp.
     */
    private int pageSize = 20;
    private int imageWidth = 0;
    /**
     * Must be set with setCurrentUid before any row with likes is bound, since bindLikes calls
     * equals on it.
     */
    String currentUid;
    /**
     * Passed to DateUtil.getBabyAge as a string; it stays 0 until setBirthday is called.
     */
    private int birthday = 0;
    // Holders of rows waiting for a like or comment result, keyed by position
    HashMap pendingHolders;

    public GrowItemAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance(this.context);
        this.imageWidth = ScreenUtil.screenWidth - ScreenUtil.dpToPx(pageSize);
        pendingHolders = new HashMap();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeViewHolder holder = null;
        // Fetched before the view is resolved, so the bind below always uses this position's post.
        final GrowItemInfo info = (GrowItemInfo) items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.timeline_new_item, null);
            holder = new HomeViewHolder(this);
            holder.circleView = (CircleView) convertView
                    .findViewById(R.id.timeline_new_item_head_icon);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_user_name);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.timeline_new_item_activity_iv);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_babyage);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_posttime);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_message_tv);
            holder.infoText = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_delete_tv);
            holder.mediasView = (HomeMediasView) convertView
                    .findViewById(R.id.timeline_new_item_hmv);
            holder.recordView = (ItemRecordView) convertView.findViewById(R.id.timeline_item_record_irv);
            holder.layoutA = (FrameLayout) convertView
                    .findViewById(R.id.timeline_new_item_like_fl);
            holder.imageA = (ImageView) convertView
                    .findViewById(R.id.timeline_new_item_like_iv);
            holder.layoutB = (FrameLayout) convertView
                    .findViewById(R.id.timeline_new_item_comment_fl);
            holder.imageB = (ImageView) convertView
                    .findViewById(R.id.timeline_new_item_comment_iv);
            holder.layoutC = (FrameLayout) convertView
                    .findViewById(R.id.timeline_new_item_share_fl);
            holder.imageC = (ImageView) convertView
                    .findViewById(R.id.timeline_new_item_share_iv);
            holder.gridView = (GridView) convertView
                    .findViewById(R.id.timeline_new_item_like_gv);
            holder.commentsView = (CommentListView) convertView
                    .findViewById(R.id.timeline_new_item_comments_clv);
            holder.textA = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_all_comments_tv);
            holder.textB = (TextView) convertView
                    .findViewById(R.id.timeline_new_item_comment_et);
            holder.gridView.setClickable(false);
            holder.gridView.setFocusable(false);
            holder.gridView.setFocusableInTouchMode(false);
            // Theme colours are applied only at inflation and only when a theme manager exists;
            // recycled rows keep the colours they were built with.
            if (AppContext.commonManager != null) {
                holder.textA.setTextColor(this.context.getResources().getColor(
                        AppContext.commonManager.getThemeColor()));
                holder.commentsView.setNameColor(this.context.getResources().getColor(AppContext.commonManager.getThemeColor()));
                holder.subtitleText.setTextColor(this.context.getResources().getColor(
                        AppContext.commonManager.getThemeColor()));
                holder.subtitleText.setBackgroundResource(AppContext.commonManager.getThemeBackgroundRes());
            }
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        // Handlers are recreated on every bind because the holder is reused for other positions;
        // each one captures this position, holder and info.
        holder.infoText.setOnClickListener(new DeleteClickListener(this, info, position));
        holder.layoutA.setOnClickListener(new LikeClickListener(this, position, holder, info));
        holder.layoutB.setOnClickListener(new CommentClickListener(this, position, holder, info));
        holder.layoutC.setOnClickListener(new ShareClickListener(this,info,holder));
        holder.recordView.setClickListener(new AudioClickListener(this, info, holder));
        holder.textA.setOnClickListener(new ShowAllCommentsClickListener(this, position));
        holder.commentsView.setOnItemClickListener(new CommentItemClickListener(this, position, holder, info));
        holder.textB.setOnClickListener(new CommentEditClickListener(this, position, holder, info));
        // If the first element of the media list is an AudioInfo, the record view is shown with
        // its length. Any other non-empty list shows the image grid at imageWidth, and an empty or
        // null list hides both views.
        if (info.getMediaList()!=null && info.getMediaList().size() > 0) {
            if(info.getMediaList().get(0) instanceof AudioInfo) {
                holder.mediasView.setVisibility(View.GONE);
                holder.recordView.setVisibility(View.VISIBLE);
                holder.recordView.setTimeText(((AudioInfo)info.getMediaList().get(0)).getAudioLength());
            }else {
                holder.mediasView.setVisibility(View.VISIBLE);
                holder.recordView.setVisibility(View.GONE);
                holder.mediasView.bindItems(info,imageWidth);
                holder.mediasView.setOnItemclickListener(new MediaItemClickListener(this,info,position));
            }
        }else {
            holder.mediasView.setVisibility(View.GONE);
            holder.recordView.setVisibility(View.GONE);
        }

        // An empty message hides the text view instead of leaving a blank space.
        if(StringUtils.isEmpty(info.getMessage())) {
            holder.countText.setVisibility(View.GONE);
        }else {
            holder.countText.setText(info.getMessage());
            holder.countText.setVisibility(View.VISIBLE);
        }


        imageLoader.displayThumbnail(holder.circleView, info.getUhead(),
                R.drawable.icon_head_default);
        holder.titleText.setText(info.getUname());
        // The delete text shows only on the current user's own posts; INVISIBLE keeps its space so
        // the layout does not shift. AppContext.currentUser must be non-null here.
        if (info.getUid().equals(AppContext.currentUser.getUid())) {
            holder.infoText.setVisibility(View.VISIBLE);
        } else {
            holder.infoText.setVisibility(View.INVISIBLE);
        }

        bindLikes(holder, info);
        bindComments(holder, info);
        // The age text turns the month marker into its counting form and drops spaces.
        holder.subtitleText
                .setText(DateUtil.getBabyAge(info.getPostTime(), birthday + "")
                        .replace("月", "个月").replace(" ", "").trim());

        holder.dateText.setText(DateUtil.formatMillis(info.getPostTime(), "yyyy.MM.dd"));
        return convertView;
    }

    /**
     * When there are likes, shows the liker grid with a fresh HomeLikeAdapter, otherwise hides it.
     * It then sets the like icon by whether currentUid is among the likers. Called from getView
     * and, for a parked holder, from updateLike.
     */
    private void bindLikes(HomeViewHolder holder, GrowItemInfo info) {
        if (holder!=null && info != null) {
            if (info.getLikeList() != null && info.getLikeList().size() > 0) {
                holder.gridView.setVisibility(View.VISIBLE);
                likeAdapter = new HomeLikeAdapter(context, info.getLikeList(), 8);
                holder.gridView.setAdapter(likeAdapter);
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
            boolean isLike = false;
            if (info.getLikeList() != null && info.getLikeList().size() > 0) {
                int size = info.getLikeList().size();
                // Scans the whole list without stopping; one match is enough to show the pressed
                // icon.
                for (int i = 0; i < size; i++) {
                    if (currentUid.equals(((BaseUserInfo) info.getLikeList().get(i)).getUid())) {
                        isLike = true;
                    }
                }
            }
            if (isLike) {
                holder.imageA.setImageResource(R.drawable.icon_draw_like_pressed);
            } else {
                holder.imageA.setImageResource(R.drawable.icon_like_normal);
            }
        }
    }

    /**
     * The label shows the total count, then the view gets either the full list, when the item is
     * expanded, or only the latest comments. The comment list must be non-null.
     */
    private void bindComments(HomeViewHolder holder, GrowItemInfo info) {
        if(holder!=null && info != null) {
            int size = info.getCommentList().size();
            // The label reads "all comments (n)".
            holder.textA.setText("全部评论(" + size + ")");
            if (info.isShowAllComments()) {
                holder.commentsView.setComments(info.getCommentList());
            } else {
                holder.commentsView.showLatestComments(info.getCommentList());
            }
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored.
        if (this.items != null && items.size() > position && position >= 0) {
            this.items.remove(position);
            // Positions after the removed row shift down by one, so parked holders would point at
            // the wrong rows.
            pendingHolders.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the item at this position in place and redraws the list.
     */
    public void replaceItem(int position, GrowItemInfo itemInfo) {
        if (this.items != null && items.size() > position) {
            this.items.remove(position);
            this.items.add(position, itemInfo);
            this.notifyDataSetChanged();
        }
    }

    public void setListener(TimelineActionListener listener) {
        this.listener = listener;
    }

    /**
     * Applies a finished like action to the data. Type 1 adds a BaseUserInfo built from the user,
     * with the current time as the like time; any other type removes the user. Out-of-range
     * positions return with no change. Only a holder parked for this position is rebound, and its
     * entry is then removed; the list is not redrawn as a whole.
     */
    public void updateLike(UserInfo userInfo, int position, int type) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        if (type == 1) {
            BaseUserInfo user = new BaseUserInfo();
            user.setTime(System.currentTimeMillis());
            user.setUhead(userInfo.getHead());
            user.setUid(userInfo.getUid());
            user.setUname(userInfo.getNickName());
            ((GrowItemInfo) items.get(position)).addLike(user);
        } else {
            ((GrowItemInfo) items.get(position)).removeLike(userInfo);
        }
        if (pendingHolders.containsKey(position)) {
            HomeViewHolder holder = (HomeViewHolder) pendingHolders.get(position);
            bindLikes(holder, (GrowItemInfo) items.get(position));
            pendingHolders.remove(position);
        }
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    /**
     * Replaces the list by reference and drops parked holders, whose positions belonged to the old
     * list.
     */
    public void setItems(List items) {
        this.items = items;
        if(pendingHolders!=null) {
            pendingHolders.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the item's comments. A row parked by a comment tap is rebound and unparked; other
     * rows show the change on their next bind.
     */
    public void replaceComments(List comments, int position) {
        if (this.items != null && items.size() > position) {
            ((GrowItemInfo) items.get(position)).replaceCommentList(comments);
            if (pendingHolders.containsKey(position)) {
                HomeViewHolder holder = (HomeViewHolder) pendingHolders.get(position);
                bindComments(holder, (GrowItemInfo) items.get(position));
                pendingHolders.remove(position);
            }
        }
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * Replaces the item's likes and redraws the whole list, leaving any parked holder in place.
     */
    public void replaceLikes(List likes, int position) {
        if (this.items != null && items.size() > position) {
            ((GrowItemInfo) items.get(position)).replaceLikeList(likes);
            notifyDataSetChanged();
        }
    }
}
