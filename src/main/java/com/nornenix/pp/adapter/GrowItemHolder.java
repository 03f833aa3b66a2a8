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
    CircleView avatarView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    HomeMediasView mediaView;

    //赞评论信息区
    FrameLayout likeLayout;
    ImageView likeIcon;
    TextView likeCountView;
    FrameLayout commentLayout;
    ImageView commentIcon;
    TextView commentCountView;
    FrameLayout shareLayout;
    ImageView shareIcon;

    //评论赞详情信息区
    RelativeLayout headerLayout;
    TextView expandText;
    GridView likeGrid;
    TextView likeUsersText;
    CommentListView commentListView;
    TextView moreCommentsText;

    /**
     * The holder keeps a reference to the adapter that created it.
     */
    final GrowItemAdapter adapter;

    GrowItemHolder(GrowItemAdapter adapter) {
        this.adapter = adapter;
    }

}
