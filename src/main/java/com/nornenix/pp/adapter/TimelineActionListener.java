/*
 * Callbacks that the timeline adapter's row handlers raise with the tapped item and its position.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

public interface TimelineActionListener {
    /**
     * type is 1 to add the current user's like and 2 to remove it, as sent by LikeClickListener.
     */
    void onLike(GrowItemInfo itemInfo, int position, int type);
    void onComment(GrowItemInfo itemInfo, int position);
    void onShare(GrowItemInfo itemInfo,String babyName, String age, String photoUrl);
    void onDelete(GrowItemInfo itemInfo,int position);
    void onMediaClick(GrowItemInfo itemInfo,int index,int position);
    void onReply(GrowItemInfo growItemInfo ,int position,CommentInfo commentInfo);
}
