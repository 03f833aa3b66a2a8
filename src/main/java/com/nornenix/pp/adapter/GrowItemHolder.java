/*
 * Keeps the views of one GrowItemAdapter2 row in three groups: the post content, the like, comment
 * and share bar, and the like and comment details. Binding can then reach them without repeating
 * view lookups.
 */
package com.nornenix.pp.adapter;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommentListView;
import com.nornenix.pp.common.view.HomeMediasView;

/**
 * ViewHolder模式缓存
 */
class GrowItemHolder {

    //成长页内容区
    CircleView headIcon;
    TextView userName;
    TextView babyName;
    TextView babyAge;
    TextView attention;
    TextView message;
    HomeMediasView mediasView;

    //赞评论信息区
    FrameLayout likeLayout;
    ImageView likeIcon;
    FrameLayout commentLayout;
    ImageView commentIcon;
    FrameLayout shareLayout;
    ImageView shareIcon;

    //评论赞详情信息区
    RelativeLayout likeRow;
    GridView likeGrid;
    TextView likeCount;
    CommentListView commentsView;
    TextView allCommentsText;
    TextView commentInput;

    /**
     * The like, comment and comment-item listeners store this holder in the adapter's
     * pendingHolders under the row position, and ShareClickListener reads the first photo
     * thumbnail from its mediasView.
     */
    final GrowItemAdapter2 adapter;

    GrowItemHolder(GrowItemAdapter2 adapter) {
        this.adapter = adapter;
    }

}
